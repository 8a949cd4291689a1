/*
 * Action strings for user-related events, plus an event type that pairs one of these strings with
 * a payload through the base AIparkEventAction.
 */
package com.melrario.aipark.componentlibrary.eventbus.usercomponent;

import com.melrario.aipark_core.event.action.AIparkEventAction;

public class UserActivityAction extends AIparkEventAction {

    /**
     * Receivers see only the string value, so changing a value breaks every listener that compares
     * against it.
     */
    public static final String ACTION_CAR_AUTH_SUCCESS = "carAuthSuccess";//车牌认证成功 目的：刷新首页session

    public static final String ACTION_PARK_CARD_DEL = "parkCardDelete";//次卡删除成功 目的：刷新

    public static final String ACTION_PAYMENT_SUCCESS = "paymentSuccess";//交易记录对此支付成功 目的：刷新

    public static final String ACTION_AUTO_PAY = "autoPay";//自动支付 目的：刷新交易记录对此支付成功 交易记录，交易详情页面

    public static final String ACTION_USE_COUPON = "couponUse";//使用优惠券 目的：刷新首页session

    public static final String ACTION_MODIFY_USERINFO = "modifyUserInfo";//修改用户信息 目的：刷新个人信息

    public static final String ACTION_BIND_CAR_LOCAL_DEL = "bindCarLocalDel";//本地绑定车牌删除成功 目的：刷新本地车牌列表 通知车牌页面

    public static final String ACTION_BIND_CAR_LOCAL_SUCCESS = "bindCarLocalSuccess";//本地绑定车牌成功 目的：刷新本地车牌列表

    public static final String ACTION_BIND_CAR_LOCAL_UPDATE = "bindCarLocalUPDATE";//本地绑定车牌移动车牌位置

    public static final String ACTION_BIND_CAR_SUCCESS = "bindCarSuccess";//绑定车牌成功 目的：刷新车牌认证列表 车辆认证成功

    public static final String ACTION_UNBIND_CAR_SUCCESS = "unBindCarSuccess";//解绑车牌成功 目的：刷新车牌认证列表

    public static final String ACTION_MODIFY_USERINFO_AUTHENTICATION = "modifyUserInfo";//认证车辆，个人，发票，后刷新用户信息

    public static final String ACTION_RECORD_DEL = "parkRecordDelete";//删除交易记录 目的，刷新交易记录

    /**
     * Shares its comment with ACTION_SELECTED_PARK_LIST, but the two constants carry different
     * strings, so listeners must check the one that is actually posted.
     */
    public static final String ACTION_SELECTED_ORDER = "selectedOrder";//跳转预约成功，跳转首页listFragment页

    public static final String ACTION_APPLY_EVENT = "parkRecordApply";//跳转申请结算成功，跳转到申请结算页面

    public static final String ACTION_WECHAT_PAY = "wechatPay";//微信支付

    public static final String ACTION_WECHAT_PAY_FAIL = "wechatPayFail";//微信支付失败

    public static final String ACTION_ALI_PAY = "aliPay";//支付宝支付

    public static final String ACTION_SELECTED_PARK_LIST = "selectSelectedParkList";//跳转预约成功，跳转首页listFragment页

    public static final String ACTION_COMMENT_SUCCESS = "commentSuccess";//提交评论
    /**
     * 跳转分享页面时，判断是否有订单ID,刷新被分享的订单被分享的的状态
     */
    public static final String ACTION_WECHAT_SHARE = "wechatShare";

    /**
     * Holds an order-number key rather than an event action.
     */
    public static final String ACTION_PAYMENT_SUCCESS_RECORD_ID = "parkRecordId";//订单编号

    /**
     * action should be one of the constants above; data goes to the superclass unchanged and
     * carries whatever the receiver of that action expects, such as a record ID.
     */
    public UserActivityAction(String action, Object data) {
        super(action, data);
    }
}
