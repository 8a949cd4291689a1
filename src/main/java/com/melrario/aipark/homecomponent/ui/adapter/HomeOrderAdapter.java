package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.common.UserEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

/**
 * The user's parking state (one item), read from UserManager on each bind, so notifyDataSetChanged
 * redraws it after login, logout or a user refresh.
 */
public class HomeOrderAdapter extends BaseDelegateAdapter {

    public HomeOrderAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        super(context, layoutHelper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String text;
        if (!UserManager.isLogin()) {
            text = "登录后查看停车订单";
        } else {
            UserEntity user = UserManager.getUser(mContext);
            text = user == null || TextUtils.isEmpty(user.orderDesc) ? "暂无停车订单" : user.orderDesc;
        }
        holder.setText(R.id.tv_order_state_home, text);
    }
}
