package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

/**
 * The title of the news section (one item).
 */
public class HomeNewsHeaderAdapter extends BaseDelegateAdapter {

    public HomeNewsHeaderAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        super(context, layoutHelper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setText(R.id.tv_news_header_title, "停车资讯");
    }
}
