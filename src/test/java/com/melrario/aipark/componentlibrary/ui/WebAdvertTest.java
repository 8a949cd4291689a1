/*
 * Opens WebAdvertActivity on pages served by the shared backend and checks loading, title
 * handling, the error view, the coupon share window and the toast shown when WeChat is absent.
 * open builds a WebViewVo of type 2 with an advert title and a jump URL under the backend's base
 * URL, then launches the activity with it. Title changes are driven by calling the web view's
 * WebChromeClient directly.
 */
package com.melrario.aipark.componentlibrary.ui;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.manager.WechatUtil;
import com.melrario.aipark.componentlibrary.ui.activity.WebAdvertActivity;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.host.AppTestBase;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The web advert page (page, title, error view, coupon sharing) and WeChat's absence.
 */
public class WebAdvertTest extends AppTestBase {

    private WebAdvertActivity open(String page) {
        WebViewVo vo = new WebViewVo();
        vo.type = 2;
        vo.advertEntity = new AdvertEntity();
        vo.advertEntity.title = "停车优惠";
        // The jump URL is the page that is loaded; with the coupon page's query, the share button
        // appears.
        vo.advertEntity.jumpUrl = backend.baseUrl() + page;
        return launch(WebAdvertActivity.class, new Intent().putExtra("webViewVo", vo));
    }

    @Test
    public void loadsThePageWithItsTitleAndShowsErrorsFor404() {
        WebAdvertActivity activity = open("page/news1.html");
        assertNull(lastToast());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(backend.baseUrl() + "page/news1.html", shadowOf(webView).getLastLoadedUrl());
        // A page without a couponActivityId query shows no share button.
        assertEquals(View.GONE, activity.findViewById(R.id.iv_title_right).getVisibility());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "停车资讯");
        // The title received from the page replaces the advert's title in the header.
        assertEquals("停车资讯", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        LoadingLayout loading = activity.findViewById(R.id.loading_layout);
        assertTrue(webView.isShown());
        assertFalse(showsText(loading, "加载失败"));
        // A title reading 404 Not Found counts as a failed load: the error text appears in the
        // loading layout and the web view is hidden.
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "404 Not Found");
        assertTrue(showsText(loading, "加载失败"));
        assertFalse(webView.isShown());
    }

    @Test
    public void aSharableCouponPageCopiesItsLink() {
        WebAdvertActivity activity = open("page/coupon.html?couponActivityId=c1");
        View share = activity.findViewById(R.id.iv_title_right);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        // The share window is added to the window manager rather than to the activity's views, so
        // the newest window is taken and its copy button clicked.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        windows.get(windows.size() - 1).findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the full page URL, query included.
        assertEquals(backend.baseUrl() + "page/coupon.html?couponActivityId=c1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", lastToast());
    }

    @Test
    public void miniProgramWithoutWechatTellsTheUser() {
        WebAdvertActivity activity = open("page/news1.html");
        // Robolectric has no WeChat client installed, so the jump ends in a toast and the page
        // stays open.
        new WechatUtil(activity).skipToWechatMiniprogram("pages/index/index");
        assertEquals("您还未安装微信客户端", lastToast());
        assertTrue(activity.findViewById(R.id.webView) != null);
    }
}
