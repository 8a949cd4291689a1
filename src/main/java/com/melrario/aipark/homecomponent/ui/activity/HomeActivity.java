/*
 * Runs the app's start-up on the home screen: initData starts the SDKs and push, puts a fresh
 * HomeFragment into the content frame, and then, only if the launching intent names a target
 * route, navigates there with the rest of the intent's extras.
 */
package com.melrario.aipark.homecomponent.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.router.Interceptor.LoginNavigationCallbackImpl;
import com.melrario.aipark.componentlibrary.router.homecomponent.HomeRouterPath;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.ui.fragment.HomeFragment;

/**
 * The home screen: hosts HomeFragment. As the first screen past the splash it starts the SDKs, and it
 * goes on to a target route handed in by the splash, with its extras.
 */
@Route(path = HomeRouterPath.ROUTER_HOME)
public class HomeActivity extends MVCBaseActivity {

    @Override
    protected int setLayoutId() {
        return R.layout.home_activity_home;
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        // Opts this screen out of the base activity's immersion bar.
        return false;
    }

    @Override
    protected void initData() {
        BaseApp.getApplication().initSDK(this);
        BaseApp.setJPush();
        HomeFragment homeFragment = HomeFragment.newInstance();
        homeFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_home_content, homeFragment).commit();
        String targetRouterPath = getIntent().getStringExtra(AppConstant.TARGET_ROUTER_PATH);
        if (!TextUtils.isEmpty(targetRouterPath)) {
            // Copying the extras and dropping the route key passes the splash's other extras on
            // without the key itself; getExtras is non-null here because the key was just read
            // from it.
            Bundle extras = new Bundle(getIntent().getExtras());
            extras.remove(AppConstant.TARGET_ROUTER_PATH);
            ARouter.getInstance().build(targetRouterPath).with(extras).navigation(this, new LoginNavigationCallbackImpl());
        }
    }
}
