/*
 * Shared constants for the app's components: the AppLike class name of each component, a routing
 * key with login flags, protocol asset URLs, the file provider authority, server result codes,
 * default city and map settings, H5 page types and runtime permission groups. Component entries
 * are fully qualified class names kept as plain strings, so the compiler does not catch a moved or
 * renamed class. The provider authority must equal the authority declared for the FileProvider in
 * the manifest. The default longitude and latitude ints lie far outside the ±180 degree range, so
 * they must be scaled before use as coordinates.
 */
package com.melrario.aipark.componentlibrary.constants;

import android.Manifest;

/**
 * Holds only static constants. The permission arrays ending in _33 use READ_MEDIA_IMAGES, which
 * exists only from API 33, so callers choose between them and the storage arrays by SDK version.
 */
public class AppConstant {
    /**
     * Each string must be edited by hand whenever its AppLike class changes package or name.
     */
    public static final String COMPONENT_HOME = "com.melrario.aipark.homecomponent.applike.HomeAppLike";
    public static final String COMPONENT_LOGIN = "com.melrario.aipark.logincomponent.applike.LoginAppLike";
    public static final String COMPONENT_USER = "com.melrario.aipark.usercomponent.applike.UserAppLike";
    public static final String COMPONENT_ORDER = "com.melrario.aipark.ordercomponent.applike.OrderAppLike";
    public static final String COMPONENT_CHARGE = "com.melrario.aipark.chargecomponent.applike.ChargeAppLike";
    public static final String COMPONENT_INVOICE = "com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike";

    /*** 路由需要登录 */
    public static final int TARGET_ROUTER_PATH_NEED_LOGIN = 1;
    /*** 路由无需登录 */
    public static final int TARGET_ROUTER_PATH_NO_NEED_LOGIN = 0;
    /**
     * Key string for a target route; TARGET_ROUTER_PATH_NEED_LOGIN (1) and
     * TARGET_ROUTER_PATH_NO_NEED_LOGIN (0) mark whether that route needs a signed-in user.
     */
    public static final String TARGET_ROUTER_PATH = "targetRouterPath";

    /*** 登录协议弹窗显示标志 */
    public static final String IS_LOGIN_PROTOCOL_DIALOG_SHOW = "isLoginProtocolDialogShow";

    /*** 权益规则服务协议 */
    public static final String COMPONENT_COUPON_RULE_PROTOCOL = "file:///android_asset/html/coupon.html";

    /*** 登录服务协议 */
    public static final String COMPONENT_LOGIN_SERVICE_PROTOCOL = "file:///android_asset/service.html";

    /**
     * fileProvider类
     */
    public static final String PROVIDER = "com.melrario.aipark.chifeng.provider";

    /*** 获取收费标准接口，用户成车码错误 */
    public static final int RESULT_ACCOUNT_NO = 13;
    /*** 获取收费标准接口，账户余额不足 */
    public static final int RESULT_ACCOUNT_BALANCE = 303;
    /*** 获取收费标准接口，车位被预约占用 */
    public static final int RESULT_ACCOUNT_ORDER = 304;
    /*** 获取收费标准接口，时间段不支持 */
    public static final int RESULT_ACCOUNT_TIME = 305;
    /*** 支付密码错误 */
    public static final int RESULT_PASSCODE_INVALIED = 15;
    /*** 用户已存在 */
    public static final int RESULT_ACCOUNT_ALREADY = 12;
    /*** 锁闭 */
    public static final int RESULT_ACCOUNT_LOCK = 25;
    /*** 密码错误 */
    public static final int RESULT_ACCOUNT_PWD = 33;

    /*** 默认的城市ID */
    public static final String DEFAULT_CITY_ID = "7599828666155008";
    /*** 默认的城市缩写 */
    public static final String DEFAULT_PROVINCE = "蒙";
    /*** 默认的城市名字 */
    public static final String DEFAULT_CITY_NAME = "赤峰";
    /*** 默认的城市区域Id */
    public static final String DEFAULT_CITY_AREA_ID = "7599828666286080";
    /*** 默认的城市区域名称 */
    public static final String DEFAULT_CITY_AREA_NAME = "松山区";
    /*** 默认的城市区域Id 经度*/
    public static final int DEFAULT_CITY_AREA_LON = 118938958;
    /*** 默认的城市区域Id 纬度*/
    public static final int DEFAULT_CITY_AREA_LAT = 42281046;
    /*** 地图默认缩放等级 */
    public static final float MAP_ZOOM_LEVEL = 16f;
    /*** 分页请求 每页点条数 */
    public static final int PAGE_SIZE = 10;


    /*** H5 启动页 */
    public static final int WEB_PAGE_TYPE_SPLASH = 1;
    /*** H5 banner页 */
    public static final int WEB_PAGE_TYPE_BANNER = 2;
    /*** H5 三方链接 */
    public static final int WEB_PAGE_TYPE_THIRD = 3;
    /*** H5 内嵌页面 */
    public static final int WEB_PAGE_TYPE_H5PAGE = 4;
    /*** H5 消息页 */
    public static final int WEB_PAGE_TYPE_NEWS = 5;

    /**
     * 相机及存储权限
     **/
    public static final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * 存储权限
     **/
    public static final String[] PERMISSION_STORAGE = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * 相机及图片读取权限(SDK >= 33)
     **/
    public static final String[] PERMISSION_CAMERA_33 = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.READ_MEDIA_IMAGES};
    /**
     * 图片读取权限(SDK >= 33)
     **/
    public static final String[] PERMISSION_STORAGE_33 = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES};

    /**
     * 定位权限
     **/
    public static final String[] PERMISSION_LOCATION = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_FINE_LOCATION};


    /**
     * 录音权限
     **/
    public static final String[] PERMISSION_VOICE = new String[]{
            Manifest.permission.RECORD_AUDIO};

    /**
     * 蓝牙权限
     **/
    public static final String[] PERMISSION_BLUETOOTH = new String[]{
            Manifest.permission.BLUETOOTH,Manifest.permission.BLUETOOTH_ADMIN};
}
