/*
 * Shows the launch screen and decides when to move on to the home screen. onCreate styles the
 * system bars, fills in the routed target path, keeps the launch extras, pushes itself onto
 * ActivityStackManager and asks AppManager for the app config. The protocol step runs only once
 * that request invokes its callback. If the stored protocol flag is set, the user must agree to a
 * protocol dialog and then acknowledge a push-notice dialog before loadHome runs; declining
 * finishes the activity. loadHome waits 500 ms, then routes home and forwards targetRouterPath and
 * the extras when a path was supplied.
 */
package com.melrario.aipark.chifeng.ui

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.amap.api.services.core.ServiceSettings
import com.melrario.aipark.chifeng.R
import com.melrario.aipark.componentlibrary.ad.AdManager
import com.melrario.aipark.componentlibrary.constants.AppConstant
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager
import com.melrario.aipark.componentlibrary.manager.AppManager
import com.melrario.aipark.componentlibrary.router.ARouterManager
import com.melrario.aipark.componentlibrary.router.app.AppRouterPath
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog
import com.melrario.aipark.componentlibrary.ui.dialog.ProtocolDialogUtil
import com.gyf.immersionbar.ImmersionBar
import com.melrario.aipark.componentlibrary.utils.AppShare
import cn.jiguang.api.utils.JCollectionAuth
import pub.devrel.easypermissions.EasyPermissions

/**
 * Lets ARouter open this activity by the splash route path.
 */
@Route(path = AppRouterPath.ROUTER_SPLASH)
class SplashActivity : AppCompatActivity() {
    /**
     * Holds the launch intent's extras; goHome passes them to the home screen only together with a
     * non-empty targetRouterPath.
     */
    private var mBundle: Bundle? = null
    @JvmField
    @Autowired
    var targetRouterPath: String? = null
    /**
     * Kept as a field so leftCallBack can cancel the same dialog that showOneButtonDialog
     * displayed.
     */
    var commonDialog: CommonDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.app_activity_splash)
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_color_transparent)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .navigationBarColor(R.color.common_color_F7)
                .navigationBarDarkIcon(true)
                .init()
        // Must run before goHome reads targetRouterPath, otherwise the routed target would be
        // ignored.
        ARouter.getInstance().inject(this)
        mBundle = intent.extras
        // Pushed here and popped in onDestroy, so the stack only holds this activity while it is
        // alive.
        ActivityStackManager.getInstance().push(this)
        AdManager.getInstance().splashAdDetails //获取闪屏广告信息
        // The returned config is ignored; the protocol step runs whenever the callback fires,
        // whatever the value is.
        AppManager.getInstance().requestAppConfig(object : CommonControllerCallBack<AppConfigEntity?> {
            override fun callBack(value: AppConfigEntity?) {
                //展示协议 dialog
                showProtocolDialog()
            }
        })
    }

    private fun showProtocolDialog() {
        // With a default of false, the dialog appears only when the flag was explicitly stored as
        // true. Agreeing writes false, so later launches go straight to loadHome.
        if (AppShare.getInstance(this).getBoolean(AppConstant.IS_LOGIN_PROTOCOL_DIALOG_SHOW, false)) {
            ProtocolDialogUtil(this, object : ProtocolDialogUtil.DialogCallBack {
                override fun sureCallBack() {
                    // Records with the AMap services SDK that its privacy notice was shown and
                    // contained, and then that the user agreed.
                    ServiceSettings.updatePrivacyShow(this@SplashActivity, true, true)
                    ServiceSettings.updatePrivacyAgree(this@SplashActivity, true)
                    AppShare.getInstance(this@SplashActivity).putBooleanValue(AppConstant.IS_LOGIN_PROTOCOL_DIALOG_SHOW, false)
                    commonDialog = CommonDialog(this@SplashActivity, object : CommonDialog.DialogCallBack {
                        override fun leftCallBack() {
                            // Grants the push SDK's collection authorisation only after the user
                            // acknowledges the push notice, and only then proceeds home.
                            JCollectionAuth.setAuth(this@SplashActivity, true)
                            loadHome()
                            commonDialog!!.cancelDialog()
                        }

                        // The dialog is shown with a single button, so only leftCallBack is
                        // expected to fire.
                        override fun rightCallBack() {}
                    })
                    val dialog = commonDialog!!.showOneButtonDialog("“玉龙泊车”将为您推送消息通知", "玉龙泊车可能会为您推送资讯和优惠活动通知，如您不想接收此类消息可通过APP中的“设置”>“消息提醒”进行关闭或开启。", "我知道了")
                    // Blocking outside touches and the back key makes the button the only way
                    // forward, which ensures setAuth and loadHome run.
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setCancelable(false)
                }

                override fun cancelCallBack() {
                    // Declining the protocol closes the splash screen without reaching home, and
                    // the flag stays set for the next launch.
                    this@SplashActivity.finish()
                }
            }).showDialog()
        } else {
            loadHome()
        }
    }

    fun loadHome() {
        //启动首页
        startSplash()
    }

    private fun startSplash() {
        // The Handler is created on the UI thread here, so goHome runs on that thread 500 ms
        // later.
        Handler().postDelayed({ goHome() }, 500)
    }

    private fun goHome() {
        // isEmpty treats both null and "" as no target, so either one falls back to the plain home
        // screen.
        if (!TextUtils.isEmpty(targetRouterPath)) {
            ARouterManager.HomeComponent.skipToAnimHomeActivity(this, targetRouterPath, mBundle)
        } else {
            ARouterManager.HomeComponent.skipToAnimHomeActivity(this)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 转发受权结果到EasyPermissions库中
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStackManager.getInstance().pop(this)
    }
}
