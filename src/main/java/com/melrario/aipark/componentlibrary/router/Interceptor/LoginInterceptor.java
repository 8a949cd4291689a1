/*
 * Gates ARouter navigation for routes marked as needing login. process first interrupts a
 * navigation when AppUtils.isTimeTooShort reports it for this path. Routes without the login extra
 * continue untouched. For marked routes it maps the route group to a component constant and calls
 * processData. processData requires that component to be registered and the path to name a known
 * component, then continues only for a logged-in user. An interrupt here reaches the
 * NavigationCallback's onInterrupt, which LoginNavigationCallbackImpl implements to redirect to
 * login.
 */
package com.melrario.aipark.componentlibrary.router.Interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.util.AIparkLogUtil;
import com.melrario.aipark_core.util.AIparkNetUtil;

/**
 * LoginInterceptor
 * 拦截，主要是需要登录的路由，需要拦截，并跳转至登录组件
 *
 */

@Interceptor(priority = 1)
public class LoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Checked before the login test, so a too-quick navigation is interrupted whatever the
        // route; the null argument means no exception goes with the interrupt.
        if (AppUtils.isTimeTooShort(postcard.getPath())) {
            callback.onInterrupt(null);
            return;
        }

        // getExtra returns the int extras value declared on the target's @Route. Only the exact
        // TARGET_ROUTER_PATH_NEED_LOGIN value triggers the gate; any other value continues in the
        // else branch.
        if (postcard.getExtra() == AppConstant.TARGET_ROUTER_PATH_NEED_LOGIN) {

            // The toast is only a warning: routing carries on to the login check even with no
            // network.
            if (!AIparkNetUtil.isNetworkConnection(BaseApp.getApplication())) {
                ToastUtils.showLongToastSafe(BaseApp.getApplication(),"网络未连接，请检查网络");
            }

            // By default ARouter takes the group from the first path segment, e.g.
            // "/homecomponent/HomeActivity" gives "homecomponent".
            String componentGroupName = postcard.getGroup();
            if (componentGroupName.equals("logincomponent")) {
                processData(postcard, callback, AppConstant.COMPONENT_LOGIN);
            } else if (componentGroupName.equals("homecomponent")) {
                processData(postcard, callback, AppConstant.COMPONENT_HOME);
            } else if (componentGroupName.equals("usercomponent")) {
                processData(postcard, callback, AppConstant.COMPONENT_USER);
            } else if (componentGroupName.equals("ordercomponent")) {
                processData(postcard, callback, AppConstant.COMPONENT_ORDER);
            } else if (componentGroupName.equals("chargecomponent")) {
                processData(postcard, callback, AppConstant.COMPONENT_CHARGE);
            } else if (componentGroupName.equals("invoicecomponent")) {
                processData(postcard, callback, AppConstant.COMPONENT_INVOICE);
            } else {
                // A marked route whose group is not one of the six listed throws instead of
                // passing or being blocked, so a new component needs a branch here and in
                // LoginNavigationCallbackImpl.
                throw new RuntimeException("Please register the component. Thanks!");
            }
        } else {
            callback.onContinue(postcard);
        }
    }

    /**
     * componentInfo is the AppConstant name for the route's group; nothing is continued or blocked
     * unless ComponentManager reports that component registered.
     */
    private void processData(Postcard postcard, InterceptorCallback callback, String componentInfo) {
        if (ComponentManager.isRegister(componentInfo)) {
            String routerPath = postcard.getPath();

            AIparkLogUtil.d(routerPath);

            // This is a substring test on the whole path, so a path containing any of the six
            // names passes, not only one whose group matches componentInfo.
            if (routerPath.contains("logincomponent") ||
                    routerPath.contains("homecomponent") ||
                    routerPath.contains("usercomponent") ||
                    routerPath.contains("ordercomponent") ||
                    routerPath.contains("chargecomponent") ||
                    routerPath.contains("invoicecomponent")) {
                // Without a login, onInterrupt(null) stops navigation and passes the postcard to
                // the caller's NavigationCallback.
                if (UserManager.isLogin()) {
                    callback.onContinue(postcard);
                } else {
                    callback.onInterrupt(null);
                }
            } else {
                throw new RuntimeException("Please set your routerPath contains the componentName. Thanks!");
            }
        } else {
            throw new RuntimeException("Please register the component service. Thanks!");
        }
    }

    @Override
    public void init(Context context) {
        AIparkLogUtil.v("路由登录拦截器初始化成功");
    }
}
