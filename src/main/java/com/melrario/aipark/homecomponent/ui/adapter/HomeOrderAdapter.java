/*
 * Shows one line of the user's parking order state, read fresh from UserManager on each bind.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.common.UserEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

public class HomeOrderAdapter extends BaseDelegateAdapter {

    public HomeOrderAdapter(Context context, LayoutHelper helper, int layoutId) {
        super(context, helper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        UserEntity user = UserManager.getUser(mContext);
        // Login is checked first: logged out shows the login prompt even if a user is stored;
        // logged in with no user or an empty orderDesc shows the no-order text.
        holder.setText(R.id.tv_order_state_home, !UserManager.isLogin() ? "登录后查看停车订单"
                : user == null || TextUtils.isEmpty(user.orderDesc) ? "暂无停车订单" : user.orderDesc);
    }
}
