/*
 * Holds the paged news list of the home screen: HomeController.getNews replaces it on page 1 and
 * appends later pages, and a tapped item opens as a news web page.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsEntity;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.homecomponent.R;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsAdapter extends BaseDelegateAdapter {

    /**
     * Final and changed in place; mCount is set to its size after every change.
     */
    private final List<NewsEntity> mData = new ArrayList<>();

    public HomeNewsAdapter(Context context, LayoutHelper helper, int layoutId) {
        super(context, helper, layoutId, 0, 0);
    }

    public void setNewData(List<NewsEntity> data) {
        mData.clear();
        // Reusing addData after clearing keeps the count update and refresh in one place; a null
        // list leaves the adapter empty.
        addData(data);
    }

    public void addData(List<NewsEntity> data) {
        if (data != null) {
            mData.addAll(data);
        }
        mCount = mData.size();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        NewsEntity news = mData.get(position);
        holder.setText(R.id.tv_news_title, news.title).setText(R.id.tv_news_time, news.publishTime);
        // The news fields are copied into an AdvertEntity so the banner's openAdvert path can show
        // the item.
        holder.itemView.setOnClickListener(v -> {
            AdvertEntity advert = new AdvertEntity();
            advert.advertId = news.newsId;
            advert.title = news.title;
            advert.imageUrl = news.imageUrl;
            advert.jumpUrl = news.jumpUrl;
            HomeBannerAdapter.openAdvert(advert, true);
        });
    }
}
