/*
 * Handles interrupted navigations, redirecting those whose route is marked as needing login.
 * onInterrupt ignores postcards without the login extra and maps the route group to its component
 * constant. processData then posts the redirect to the main looper, since ARouter can report
 * interrupts from its interceptor thread. On the main thread the user goes to the splash screen
 * when no activity is on the stack. Otherwise, when the component is registered and the path names
 * a known component, the user goes to the login screen, with the original path and extras passed
 * along. Problems are logged rather than thrown.
 */
package com.melrario.aipark.componentlibrary.router.Interceptor;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark_core.util.AIparkLogUtil;

/**
 * 处理需要登录且没有登录跳转的统一逻辑
 *
 */

public class LoginNavigationCallbackImpl implements NavigationCallback {


    @Override
    public void onInterrupt(Postcard postcard) {
        // Interrupts of routes without the login extra, such as too-quick repeats of ordinary
        // routes, get no redirect.
        if (postcard.getExtra() != AppConstant.TARGET_ROUTER_PATH_NEED_LOGIN) {
            return;
        }
        String componentGroupName = postcard.getGroup();
        if (componentGroupName.equals("logincomponent")) {
            processData(postcard, AppConstant.COMPONENT_LOGIN);
        } else if (componentGroupName.equals("homecomponent")) {
            processData(postcard, AppConstant.COMPONENT_HOME);
        } else if (componentGroupName.equals("usercomponent")) {
            processData(postcard, AppConstant.COMPONENT_USER);
        } else if (componentGroupName.equals("ordercomponent")) {
            processData(postcard, AppConstant.COMPONENT_ORDER);
        } else if (componentGroupName.equals("chargecomponent")) {
            processData(postcard, AppConstant.COMPONENT_CHARGE);
        } else if (componentGroupName.equals("invoicecomponent")) {
            processData(postcard, AppConstant.COMPONENT_INVOICE);
        } else {
            // Unlike LoginInterceptor, an unknown group is only logged, so no redirect happens.
            AIparkLogUtil.e("Please register the component. Thanks!");
        }
    }

    /**
     * Found, lost and arrival events need no action here.
     */
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }


    /**
     * Both parameters are final because the posted Runnable captures them.
     */
    private void processData(final Postcard postcard, final String componentInfo) {
        // 主线程中启动activity
        Handler mainThread = new Handler(Looper.getMainLooper());
        mainThread.post(new Runnable() {
            @Override
            public void run() {
                // This test comes before the registration check, so it applies even when the
                // component is not registered.
                if (ActivityStackManager.getInstance().isEmptyActivity()) {                 //activity栈为空时先跳转启动页
                    String routerPath = postcard.getPath();

                    AIparkLogUtil.d(routerPath);

                    ARouterManager.AppComponent.skipToSplashActivity(routerPath, postcard.getExtras(), true);
                } else if (ComponentManager.isRegister(componentInfo)) {
                    String routerPath = postcard.getPath();

                    AIparkLogUtil.d(routerPath);

                    // Same substring test as LoginInterceptor.processData, so both classes accept
                    // and reject the same paths.
                    if (routerPath.contains("logincomponent") ||
                            routerPath.contains("homecomponent") ||
                            routerPath.contains("usercomponent") ||
                            routerPath.contains("ordercomponent") ||
                            routerPath.contains("chargecomponent") ||
                            routerPath.contains("invoicecomponent")
                            ) {
                        // The login screen receives the blocked path and its extras rather than a
                        // fixed destination.
                        ARouterManager.LoginComponent.skipToLoginActivity(routerPath, postcard.getExtras(), true);
                    } else {
                        AIparkLogUtil.e("Please set your routerPath contains the componentName. Thanks!");
                    }
                } else {
                    AIparkLogUtil.e("Please register the component service. Thanks!");
                }
            }
        });

    }
}
