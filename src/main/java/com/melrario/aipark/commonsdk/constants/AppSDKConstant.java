/*
 * String codes for payment channels, plus WeChat and Bugly app IDs, each with a test entry and a
 * release entry.
 */
package com.melrario.aipark.commonsdk.constants;

public class AppSDKConstant {
    public final static String PAY_AMOUNT = "1";
    public final static String PAY_WECHAT = "4";
    public final static String PAY_ALI = "5";
    public final static String PAY_WECHAT_CMBC = "65";
    public final static String PAY_ALI_CMBC = "66";

    public final static String WX_APPID_PRE = "YOUR_WX_APPID";//测试
    public final static String WX_APPID = "YOUR_WX_APPID";//正式

    /**
     * BaseApp.initSDK uses this ID when AppConfig.DEBUG is true and BUGLY_APPID otherwise.
     */
    public final static String BUGLY_APPID_PRE = "YOUR_BUGLY_APPID";//内测版ID
    public final static String BUGLY_APPID = "YOUR_BUGLY_APPID";//正式版ID
}
