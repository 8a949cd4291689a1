package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.homecomponent.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The news feed (a row each: title, time, picture). A tap opens the news page.
 */
public class HomeNewsAdapter extends DelegateAdapter.Adapter<BaseViewHolder> {

    private final Context mContext;
    private final LayoutHelper mLayoutHelper;
    private final int mLayoutId;
    private final List<NewsEntity> mData = new ArrayList<>();

    public HomeNewsAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mLayoutId = layoutId;
    }

    public void setNewData(List<NewsEntity> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<NewsEntity> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<NewsEntity> getData() {
        return mData;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        final NewsEntity news = mData.get(position);
        holder.setText(R.id.tv_news_title, news.title);
        holder.setText(R.id.tv_news_time, news.publishTime == null ? "" : news.publishTime);
        holder.itemView.setOnClickListener(v -> {
            AdvertEntity advert = new AdvertEntity();
            advert.advertId = news.newsId;
            advert.title = news.title;
            advert.imageUrl = news.imageUrl;
            advert.jumpUrl = news.jumpUrl;
            WebViewVo webViewVo = new WebViewVo();
            webViewVo.type = AppConstant.WEB_PAGE_TYPE_NEWS;
            webViewVo.advertEntity = advert;
            ARouterManager.CommonComponent.skipToWebAdvertActivity(webViewVo);
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
