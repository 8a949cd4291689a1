/*
 * Starts the application and brings up its feature components. After the base class initialises,
 * it registers the login, home, order, user, charge and invoice components with ComponentManager.
 * It then calls onCreate on each component's AppLike object, so each component can run its own
 * startup.
 */
package com.melrario.aipark.chifeng

import com.melrario.aipark.chargecomponent.applike.ChargeAppLike
import com.melrario.aipark.componentlibrary.BaseApp
import com.melrario.aipark.componentlibrary.constants.AppConstant
import com.melrario.aipark.componentlibrary.router.ComponentManager
import com.melrario.aipark.homecomponent.applike.HomeAppLike
import com.melrario.aipark.invoicecomponent.applike.InvoiceAppLike
import com.melrario.aipark.logincomponent.applike.LoginAppLike
import com.melrario.aipark.ordercomponent.applike.OrderAppLike
import com.melrario.aipark.usercomponent.applike.UserAppLike

/**
 * 主类
 */
class App : BaseApp() {

    override fun onCreate() {
        super.onCreate()
        // Registration runs before any AppLike onCreate, so every component key is already
        // registered when the component startups run.
        initComponents()
        //Application 组件
        LoginAppLike().onCreate()
        HomeAppLike().onCreate()
        UserAppLike().onCreate()
        OrderAppLike().onCreate()
        ChargeAppLike().onCreate()
        InvoiceAppLike().onCreate()
    }

    /**
     * 注册各个组件的AppLike
     */
    private fun initComponents() {
        // Each call registers one AppConstant key; these six keys match the six AppLike objects
        // started in onCreate, though the order is slightly different.
        ComponentManager.registerComponent(AppConstant.COMPONENT_LOGIN)
        ComponentManager.registerComponent(AppConstant.COMPONENT_HOME)
        ComponentManager.registerComponent(AppConstant.COMPONENT_ORDER)
        ComponentManager.registerComponent(AppConstant.COMPONENT_USER)
        ComponentManager.registerComponent(AppConstant.COMPONENT_CHARGE)
        ComponentManager.registerComponent(AppConstant.COMPONENT_INVOICE)
    }
}
