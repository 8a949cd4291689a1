/*
 * Turns WeChat Pay results from BaseWXPayEntryActivity into event-bus messages for the user
 * component, then closes itself. Success posts ACTION_WECHAT_PAY. Failure and cancellation both
 * post ACTION_WECHAT_PAY_FAIL, so listeners cannot tell them apart by action alone; only the toast
 * differs.
 */
package com.melrario.aipark.chifeng.wxapi

import com.melrario.aipark.aipark_pay.BaseWXPayEntryActivity
import com.melrario.aipark.componentlibrary.BaseApp
import com.melrario.aipark.componentlibrary.config.AppConfig
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction
import com.melrario.aipark.componentlibrary.utils.ToastUtils
import com.melrario.aipark_core.event.manager.AIparkEventBusManager

class WXPayEntryActivity : BaseWXPayEntryActivity() {
    override fun setWXAppId(): String {
        return if (AppConfig.DEBUG) "WX_APP_ID_PLACEHOLDER" else "WX_APP_ID_PLACEHOLDER" //这里其实一直传的正式的
    }

    /**
     * 微信支付完成后 返回消息
     */
    override fun onPaySuccess() {
        AIparkEventBusManager.getInstance().sendMessage(UserActivityAction(UserActivityAction.ACTION_WECHAT_PAY, true))
        finish()
    }

    override fun onPayFail() {
        AIparkEventBusManager.getInstance().sendMessage(UserActivityAction(UserActivityAction.ACTION_WECHAT_PAY_FAIL, true))
        // The toast uses the application context, which stays valid after finish() on the next
        // line destroys this activity.
        ToastUtils.showLongToast(BaseApp.getApplication(), "支付失败")
        finish()
    }

    override fun onCancel() {
        AIparkEventBusManager.getInstance().sendMessage(UserActivityAction(UserActivityAction.ACTION_WECHAT_PAY_FAIL, true))
        ToastUtils.showLongToast(BaseApp.getApplication(), "您已取消微信支付")
        finish()
    }
}
