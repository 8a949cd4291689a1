/*
 * Shows an advert web page whose address comes from the WebViewVo extra, with an animated progress
 * bar, an error layout with retry and an optional share menu. initData first runs initView, which
 * reads the extra and configures the WebView. initView also asks the server for coupon share
 * settings keyed by the URL's couponActivityId parameter. initData then loads the URL and installs
 * the page and chrome clients. Page callbacks reset the progress bar and error layout, while
 * progress callbacks drive the increment and fade animations guarded by isAnimStart. A successful
 * share-settings response sets up the title bar's share icon, which opens a bottom popup with two
 * share actions and a copy action.
 */
package com.melrario.aipark.componentlibrary.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.R2;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.CouponShareEntity;
import com.melrario.aipark.componentlibrary.manager.share.AIparkShare;
import com.melrario.aipark.componentlibrary.router.common.CommonRouterPath;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.CustomPopWindow;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark_core.util.AIparkLogUtil;

import retrofit2.Call;

/**
 * webview activity
 */
@Route(path = CommonRouterPath.ROUTER_WEB_ADVERT)
public class WebAdvertActivity extends MVCBaseActivity {

    @BindView(R2.id.webView)
    WebView mWebView;


    @BindView(R2.id.loading_layout)
    LoadingLayout mLoading;
    @BindView(R2.id.action_bar)
    CommonTitleBar mActionBar;
    @BindView(R2.id.progress)
    ContentLoadingProgressBar mContentProgress;


    /**
     * Read from the intent in initView; its advertEntity.jumpUrl is the page loaded, retried,
     * shared and copied.
     */
    private WebViewVo mWebViewVo;
    /**
     * True while the fade-out animation runs, so repeated 100% progress reports start only one
     * fade.
     */
    protected boolean isAnimStart = false;
    /**
     * Bar value at the last progress callback, used as the start point of the next increment
     * animation.
     */
    protected int currentProgress;

    private AIparkShare aiparkShare;

    @Override
    protected int setLayoutId() {
        return R.layout.common_web_advert;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // JavaScript is on only while the activity is resumed; onPause turns it off again.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.getSettings().setJavaScriptEnabled(false);
    }

    private void initView() {
        // May be null if the extra is absent; initData checks this before loading.
        mWebViewVo = (WebViewVo) getIntent().getSerializableExtra("webViewVo");

        if (AppConfig.DEBUG) {
            aiparkShare = new AIparkShare(this, "YOUR_WX_APP_ID");
        } else {
            aiparkShare = new AIparkShare(this, "YOUR_WX_APP_ID");
        }

        //设置自适应屏幕，两者合用
        mWebView.getSettings().setUseWideViewPort(true); //将图片调整到适合webview的大小
        mWebView.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        //缩放操作
        mWebView.getSettings().setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        mWebView.getSettings().setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        mWebView.getSettings().setDisplayZoomControls(false); //隐藏原生的缩放控件

        //其他细节操作
        mWebView.getSettings().setDomStorageEnabled(true);

        // 开启数据库
        mWebView.getSettings().setDatabaseEnabled(true);

        // getDir returns an app-private directory, creating it if missing, and that path becomes
        // the geolocation database location.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        //设置定位的数据库路径
        mWebView.getSettings().setGeolocationDatabasePath(dir);
        //可以定位
        mWebView.getSettings().setGeolocationEnabled(true);


        // Downloads are not handled in the WebView; the URL goes to whichever app answers
        // ACTION_VIEW.
        mWebView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {
                // 交给外部应用处理下载
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }

        });
        //设置缓存
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 重新加载
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WebView stays hidden until onPageFinished makes it visible again.
                mWebView.setVisibility(View.GONE);
                mWebView.loadUrl(mWebViewVo.advertEntity.jumpUrl);
            }
        });

        // 分享
        getCouponShareData();
    }

    @Override
    protected void initData() {
        initView();

        // Without the extra nothing is loaded, though the clients below are still installed.
        if (null != mWebViewVo) {
            mWebView.loadUrl(mWebViewVo.advertEntity.jumpUrl);
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Each new page clears any error state and restores the bar's full opacity, which
                // the previous fade animation set to zero.
                mLoading.showContent();
                mContentProgress.setAlpha(1.0f);
                mContentProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                mWebView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {         //注意，是WebViewClient里面的该方法。
                AIparkLogUtil.e("shouldOverrideUrlLoading + url = " + url);
                // Schemes other than http and https go to an external app. If none can handle the
                // link, the exception is caught and the link is still consumed by returning true.
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                    }

                    return true; // 回调外部处理
                } else {
                    // http and https links load in this WebView, so they build its history and the
                    // back key can walk it.
                    view.loadUrl(url);
                }
                // 内部处理链接
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On API 23 and above the overload taking a WebResourceRequest shows the error, so
                // this one returns to avoid showing it twice.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // 新版本由另一个onReceivedError处理
                    return;
                }
                // 加载报错
                mLoading.showError();
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Only main-frame failures show the error layout; a failed image or script leaves
                // the page visible.
                if (request.isForMainFrame()) {
                    // 加载报错
                    mLoading.showError();
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            //配置权限（同样在WebChromeClient中实现）
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // Grants geolocation to every origin that asks, with retain false so the grant is
                // not remembered for later requests.
                callback.invoke(origin, true, false);
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // Reads the bar's value first, so the increment animation starts where the
                // previous one left the bar.
                currentProgress = mContentProgress.getProgress();
                // Example: reports of 40 then 100 animate up to 40, then at 100 the flag is set
                // and the fade begins. A second 100 arriving during the fade takes the else branch
                // and only animates the progress value.
                if (newProgress >= 100 && !isAnimStart) {
                    // 防止调用多次动画
                    isAnimStart = true;
                    mContentProgress.setProgress(newProgress);

                    // 开启属性动画让进度条平滑消失
                    startDismissAnimation(mContentProgress.getProgress());
                } else {
                    // 开启属性动画让进度条平滑递增
                    startProgressAnimation(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // For the H5 page type the title bar shows the advert's own title instead of the
                // page title.
                if (mWebViewVo.type == AppConstant.WEB_PAGE_TYPE_H5PAGE) {
                    mActionBar.setTitle(mWebViewVo.advertEntity.title);
                } else {
                    mActionBar.setTitle(title);
                }

                if (!TextUtils.isEmpty(title)) {
                    // A title naming 403 or 404 is treated as a load failure even when no error
                    // callback fired.
                    if (title.contains("403") || title.contains("404")) {
                        // 加载报错
                        mLoading.showError();
                    }
                }

            }
        });
    }

    /**
     * progressBar递增动画
     */
    private void startProgressAnimation(int newProgress) {
        // Animates the progress property from currentProgress to newProgress over 100 ms, e.g. 30
        // to 60.
        ObjectAnimator animator = ObjectAnimator.ofInt(mContentProgress, "progress", currentProgress, newProgress);
        animator.setDuration(100);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    /**
     * progressBar消失动画
     */
    private void startDismissAnimation(final int progress) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(mContentProgress, "alpha", 1.0f, 0.0f);
        anim.setDuration(500); // 动画时长
        anim.setInterpolator(new DecelerateInterpolator()); // 减速
        // 关键, 添加动画进度监听器
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Fills the gap to 100 in step with the fade: with progress 80 the offset is 20,
                // so halfway through the bar shows 90.
                float fraction = animation.getAnimatedFraction(); // 0.0f ~ 1.0f
                int offset = 100 - progress;
                mContentProgress.setProgress((int) (progress + offset * fraction));
            }
        });

        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resetting to 0 and hiding lets onPageStarted show an empty bar for the next
                // page; clearing the flag lets the next 100% report start another fade.
                mContentProgress.setProgress(0);
                mContentProgress.setVisibility(View.GONE);

                isAnimStart = false;
            }
        });
        anim.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web history first and leaves the activity only when there is
        // none.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The WebView is detached from its parent before destroy(), then the field is nulled
            // so the view is no longer referenced.
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }


    /**
     * 获取优惠券活动的分享配置
     */
    private void getCouponShareData() {
        // Skipped for an empty URL. The parse and request setup sit in a try, so a failure there
        // leaves the share icon unset.
        if (!TextUtils.isEmpty(mWebViewVo.advertEntity.jumpUrl)) {
            try {
                Uri mHttpUri = Uri.parse(mWebViewVo.advertEntity.jumpUrl);
                // Null when the URL has no couponActivityId parameter; the request is still sent
                // with that null.
                String couponActivityId = mHttpUri.getQueryParameter("couponActivityId");

                RetrofitHttpRequestManager.getInstance().mHttpHelper.getCouponActivityShareData(couponActivityId)
                        .enqueue(new CommonCallback<CommonResponse<CouponShareEntity>>() {
                            @Override
                            public void onSuccess(Call<CommonResponse<CouponShareEntity>> call, CommonResponse<CouponShareEntity> response) {
                                if (null != response && null != response.value) {
                                    final CouponShareEntity couponShareEntity = response.value;
                                    mActionBar.setLeftIcon(R.mipmap.common_ic_back);
                                    mActionBar.setRightIcon(R.mipmap.common_ic_share);
                                    // The share icon is visible only when share is 0, while the
                                    // back and share icons are set whenever a value arrives.
                                    mActionBar.setRightIconVisable(couponShareEntity.share == 0);
                                    mActionBar.setRightIconOnCLickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            showPop(couponShareEntity);
                                        }
                                    });
                                }

                            }

                        });
            } catch (Exception e) {
            }

        }
    }

    /**
     * 分享的H5页面
     *
     * @param couponShareEntity 分享的H5页面实体
     */
    private void showPop(final CouponShareEntity couponShareEntity) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.common_pop_share, null);


        // Full-width popup over a background dimmed to 0.3 alpha, shown at the bottom of the
        // window using the WebView as anchor.
        final CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(mActivity)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setView(view)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .setBgDarkAlpha(0.3f)
                .enableBackgroundDark(true)
                .setAnimationStyle(R.style.Common_AnimationPop)
                .create();

        popWindow.showAtLocation(mWebView, Gravity.BOTTOM, 0, 0);

        view.findViewById(R.id.tv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the popup first; the two share buttons differ only in the
                // final boolean passed to shareWebPageWithThumb.
                popWindow.dissmiss();

                aiparkShare.shareWebPageWithThumb(couponShareEntity.shareTitle, couponShareEntity.shareContent,
                        mWebViewVo.advertEntity.jumpUrl, couponShareEntity.sharePhoto, false);
            }
        });

        view.findViewById(R.id.tv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
                aiparkShare.shareWebPageWithThumb(couponShareEntity.shareTitle, couponShareEntity.shareContent,
                        mWebViewVo.advertEntity.jumpUrl, couponShareEntity.sharePhoto, true);
            }
        });

        view.findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();

                // Copies the original advert URL, not the address of whatever page the WebView
                // shows now.
                AppUtils.copyText(mActivity, mWebViewVo.advertEntity.jumpUrl);
                showShortToast("复制成功");
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dissmiss();
            }
        });

    }

}
