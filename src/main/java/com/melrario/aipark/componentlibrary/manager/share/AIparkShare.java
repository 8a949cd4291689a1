/*
 * Shares a web page to a WeChat chat or to Moments through the Tencent open SDK. The constructor
 * creates the API object and registers the app id. Each share first checks that WeChat is
 * installed. Then, on a new thread, it downloads and shrinks the thumbnail and builds the request,
 * and posts sendReq back to the activity's UI thread.
 */
package com.melrario.aipark.componentlibrary.manager.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.widget.Toast;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark_core.util.AIparkLogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 微信分享（好友/朋友圈）
 */
public class AIparkShare {

    private final Activity mActivity;
    private final IWXAPI api;

    public AIparkShare(Activity activity, String appId) {
        mActivity = activity;
        api = WXAPIFactory.createWXAPI(activity, appId, false);
        api.registerApp(appId);
    }

    /**
     * 分享网页，缩略图从网络加载，加载不到用分享图标
     *
     * @param toTimeline true 朋友圈，false 微信好友
     */
    public void shareWebPageWithThumb(String title, String description, String url, String thumbUrl, boolean toTimeline) {
        // Runs on the caller's thread before any work starts, so without WeChat only a toast
        // appears and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(mActivity, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // The thumbnail download is network I/O, which Android does not allow on the main thread.
        new Thread(() -> {
            WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
            msg.title = title;
            msg.description = description;
            // 微信限制缩略图 32K，150px 的 JPEG 不会超出
            msg.setThumbImage(ThumbnailUtils.extractThumbnail(loadThumb(thumbUrl), 150, 150));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // A millisecond timestamp in the transaction gives each share its own id.
            req.transaction = "webpage" + System.currentTimeMillis();
            req.message = msg;
            req.scene = toTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            mActivity.runOnUiThread(() -> api.sendReq(req));
        }).start();
    }

    /**
     * A null or malformed URL, a timeout (5 s to connect, 5 s to read), an I/O error or data that
     * does not decode as an image all end in the bundled share icon.
     */
    private Bitmap loadThumb(String thumbUrl) {
        try {
            URLConnection conn = new URL(thumbUrl).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            try (InputStream in = conn.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    return bitmap;
                }
            }
        } catch (Exception e) {
            AIparkLogUtil.e("share thumb load fail: " + e);
        }
        return BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.common_ic_share);
    }
}
