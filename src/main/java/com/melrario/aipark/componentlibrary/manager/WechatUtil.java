/*
 * Opens a WeChat mini program at a given page from an Activity through the WeChat Open SDK, or
 * shows a short toast when WeChat is not installed. The constructor creates and registers one API
 * object, which each launch call then reuses.
 */
package com.melrario.aipark.componentlibrary.manager;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.melrario.aipark.componentlibrary.config.AppConfig;

public class WechatUtil {

    private Activity mActivity;
    private IWXAPI api;
    private String appId=AppConfig.DEBUG ? "YOUR_WECHAT_APP_ID" : "YOUR_WECHAT_APP_ID";


    public WechatUtil(Activity mActivity){

        this.mActivity = mActivity;
        api = WXAPIFactory.createWXAPI(mActivity, appId, false);
        // Registration is done once here, so each later request from this instance goes through
        // the API object bound to this app ID.
        api.registerApp(appId);

    }


    /**
     * 跳转到微信小程序
     * @param path
     */
    public void skipToWechatMiniprogram(String path){
        // The request is only built and sent when the WeChat client is installed.
        boolean wxSupport = api.isWXAppInstalled();
        if(wxSupport){

            WXLaunchMiniProgram.Req  req = new WXLaunchMiniProgram.Req ();
            //小程序原始ID
            req.userName = "YOUR_MINI_PROGRAM_ID";
            // The path selects the page the mini program opens on.
            req.path = path;
            //拉起来的微信小程序版本：2 体验版，0 正式版
            req.miniprogramType = AppConfig.DEBUG ? 2 : 0;
            //发送小程序请求
            api.sendReq(req);
        }else{
            // No request is sent in this case.
            Toast.makeText(mActivity,"您还未安装微信客户端",Toast.LENGTH_SHORT).show();
        }
    }



}
