/*
 * Receives WeChat SDK results for login, share and mini-program launch through
 * BaseWXEntryActivity. It turns each result into an app action, and every handler ends with
 * finish(). A successful login posts a LoginActivityAction carrying "bindPhone" and the auth code
 * on the event bus. Cancellations and a successful share show a toast, while failures close
 * silently. A mini-program response is routed on with its extMsg.
 */
package com.melrario.aipark.chifeng.wxapi

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.melrario.aipark.aipark_pay.BaseWXEntryActivity
import com.melrario.aipark.componentlibrary.config.AppConfig
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction
import com.melrario.aipark.componentlibrary.router.ARouterManager
import com.melrario.aipark.componentlibrary.utils.ToastUtils
import com.melrario.aipark_core.event.manager.AIparkEventBusManager

class WXEntryActivity : BaseWXEntryActivity() {
    override fun setWXAppId(): String {
        return if (AppConfig.DEBUG) "WX_APP_ID_PLACEHOLDER" else "WX_APP_ID_PLACEHOLDER" //这里其实一直传的正式的
    }

    override fun onLoginSuccess(code: String) {
        // Hands the WeChat auth code to the login component over the event bus, so this activity
        // needs no reference to the login screen.
        AIparkEventBusManager.getInstance().sendMessage(LoginActivityAction("bindPhone", code))
        finish()
    }

    override fun onLoginFail() {
        finish()
    }

    override fun onLoginCancel() {
        ToastUtils.showShortToast(this, "登录取消")
        finish()
    }

    override fun onShareSuccess() {
        ToastUtils.showShortToast(this, "分享完成")
        finish()
    }

    override fun onShareFail() {
        finish()
    }

    override fun onShareCancel() {
        ToastUtils.showShortToast(this, "分享取消")
        finish()
    }

    override fun onWXLaunchCallBack(resp: WXLaunchMiniProgram.Resp?) {
        //扩展数据
        ARouterManager.AppComponent.skipToWXLaunchMiniProgramRespActivity(resp!!.extMsg)
        finish()
    }
}
