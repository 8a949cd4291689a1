/*
 * Binds the fixed shortcuts row, sending each shortcut to its user-component screen through
 * ARouterManager.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

public class HomeFunctionAdapter extends BaseDelegateAdapter {

    public HomeFunctionAdapter(Context context, LayoutHelper helper, int layoutId) {
        super(context, helper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Listeners are set anew on every bind, replacing any left on a recycled holder; the park
        // card screen is opened with true.
        holder.setOnClickListener(R.id.tv_function_park_card, v -> ARouterManager.UserComponent.skipToParkingCardActivity(true));
        holder.setOnClickListener(R.id.tv_function_park_card_record, v -> ARouterManager.UserComponent.skipToParkingCardRecordActivity());
    }
}
