/*
 * Renders the banner block as a vertical list of text rows, one per advert, fetched again whenever
 * HomeController's area differs from the one last requested; tapping a row opens the advert's web
 * page.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerAdapter extends BaseDelegateAdapter {

    /**
     * Starts empty and is replaced whole by the fetch callback, never changed in place.
     */
    private List<AdvertEntity> mBanners = new ArrayList<>();
    /**
     * Area of the last banner request, not of the last successful one.
     */
    private String mAreaId;

    public HomeBannerAdapter(Context context, LayoutHelper helper, int layoutId) {
        super(context, helper, layoutId, 1, 0);
    }

    /**
     * Shared with HomeNewsAdapter; isNews only picks the page type stored in the WebViewVo.
     */
    static void openAdvert(AdvertEntity advert, boolean isNews) {
        WebViewVo webViewVo = new WebViewVo();
        webViewVo.type = isNews ? AppConstant.WEB_PAGE_TYPE_NEWS : AppConstant.WEB_PAGE_TYPE_BANNER;
        webViewVo.advertEntity = advert;
        ARouterManager.CommonComponent.skipToWebAdvertActivity(webViewVo);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        String areaId = HomeController.getInstance().getAreaId();
        // Only a change of area starts a request; the callback's notifyDataSetChanged rebinds with
        // the same area, so it does not loop. A null area on the first bind equals the initial
        // null and sends nothing.
        if (!TextUtils.equals(areaId, mAreaId)) {
            mAreaId = areaId;
            // Quiet: a failure is only logged, and because the area is already recorded it is not
            // asked for again until the area changes.
            HomeController.enqueue(HomeController.http().getBannerList(areaId), true, null, list -> {
                mBanners = list != null ? list : new ArrayList<>();
                notifyDataSetChanged();
            });
        }
        LinearLayout llBanner = holder.getView(R.id.ll_banner_home);
        // Rows are rebuilt on every bind, so no row from an earlier list remains.
        llBanner.removeAllViews();
        // 12dp on each side and half that top and bottom, e.g. 24px and 12px at density 2.
        int padding = ScreenUtil.dp2px(mContext, 12);
        for (AdvertEntity advert : mBanners) {
            TextView row = new TextView(mContext);
            row.setText(advert.title);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setCompoundDrawablePadding(padding);
            row.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.home_ic_banner, 0, 0, 0);
            row.setOnClickListener(v -> openAdvert(advert, false));
            llBanner.addView(row);
        }
    }
}
