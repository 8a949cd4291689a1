package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark_core.util.AIparkLogUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Banner adverts of the current area (one item, a row per advert). A bind with a new area id (see
 * HomeController.changeCity) fetches that area's banners; the answer redraws the item. A tap opens
 * the advert's page.
 */
public class HomeBannerAdapter extends BaseDelegateAdapter {

    private final List<AdvertEntity> mBanners = new ArrayList<>();
    private boolean mRequested;
    private String mAreaId;

    public HomeBannerAdapter(Context context, LayoutHelper layoutHelper, int layoutId) {
        super(context, layoutHelper, layoutId, 1, 0);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String areaId = HomeController.getInstance().getAreaId();
        if (!mRequested || !TextUtils.equals(areaId, mAreaId)) {
            mRequested = true;
            mAreaId = areaId;
            requestBanners(areaId);
        }
        LinearLayout llBanner = holder.getView(R.id.ll_banner_home);
        llBanner.removeAllViews();
        for (AdvertEntity advert : mBanners) {
            llBanner.addView(createRow(advert));
        }
        llBanner.setVisibility(mBanners.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void requestBanners(final String areaId) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getBannerList(areaId).enqueue(new CommonCallback<CommonResponse<List<AdvertEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<AdvertEntity>>> call, CommonResponse<List<AdvertEntity>> response) {
                // An answer for an area left meanwhile is dropped.
                if (!TextUtils.equals(areaId, mAreaId)) {
                    return;
                }
                mBanners.clear();
                if (response.value != null) {
                    mBanners.addAll(response.value);
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFail(Call<CommonResponse<List<AdvertEntity>>> call, int errorCode, String errorMsg) {
                AIparkLogUtil.e("banner list failed: " + errorMsg);
            }
        });
    }

    private View createRow(final AdvertEntity advert) {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ScreenUtil.dp2px(mContext, 12);
        row.setPadding(padding, padding / 2, padding, padding / 2);

        ImageView ivBanner = new ImageView(mContext);
        ivBanner.setImageResource(R.mipmap.home_ic_banner);
        ivBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
        row.addView(ivBanner, new LinearLayout.LayoutParams(ScreenUtil.dp2px(mContext, 96), ScreenUtil.dp2px(mContext, 48)));

        TextView tvTitle = new TextView(mContext);
        tvTitle.setText(advert.title);
        tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.home_color_text));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tvTitle.setPadding(padding, 0, 0, 0);
        row.addView(tvTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

        row.setOnClickListener(v -> {
            WebViewVo webViewVo = new WebViewVo();
            webViewVo.type = AppConstant.WEB_PAGE_TYPE_BANNER;
            webViewVo.advertEntity = advert;
            ARouterManager.CommonComponent.skipToWebAdvertActivity(webViewVo);
        });
        return row;
    }
}
