/*
 * Keeps the park tab RadioGroup on the chosen tab: setTabPosition stores the index and rebinds,
 * and binding checks the group's child at that index.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.widget.RadioGroup;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

/** The park tabs: 附近车场 (0), 收藏车场 (1), 预约车场 (2). */
public class HomeParksHeaderAdapter extends BaseDelegateAdapter {

    private int mTabPosition;

    public HomeParksHeaderAdapter(Context context, LayoutHelper helper, int layoutId, boolean isHome) {
        super(context, helper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The caller's listener is set after this.
        RadioGroup group = holder.getView(R.id.rg_parks_home);
        // Cleared before check so the programmatic check does not reach a listener left from an
        // earlier bind.
        group.setOnCheckedChangeListener(null);
        // The index must be below the group's child count; getChildAt returns null otherwise.
        group.check(group.getChildAt(mTabPosition).getId());
    }

    public void setTabPosition(int tabPosition) {
        mTabPosition = tabPosition;
        notifyDataSetChanged();
    }
}
