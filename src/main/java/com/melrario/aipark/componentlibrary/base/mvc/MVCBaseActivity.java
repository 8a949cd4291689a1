/*
 * onCreate runs the setup in a fixed order and onDestroy undoes it. Event-bus registration comes
 * after initData, so events posted before or during initData are not delivered to the activity.
 */
package com.melrario.aipark.componentlibrary.base.mvc;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * Base activity: the layout of setLayoutId, ButterKnife binding, the immersion bar, the activity
 * stack and, for classes marked @AIparkEventBus, the event bus while alive; then initData.
 */
public abstract class MVCBaseActivity extends AppCompatActivity {
    protected Activity mActivity;
    private Unbinder mUnbinder;

    protected abstract int setLayoutId();

    protected abstract void initData();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // The layout is set inside super.onCreate, so a subclass's setLayoutId and initData run
        // before any code the subclass puts after its super.onCreate call.
        setContentView(setLayoutId());
        // Binding must follow setContentView, since ButterKnife finds the views in the content
        // that was just set.
        mUnbinder = ButterKnife.bind(this);
        // Subclasses turn the bar off by overriding isImmersionBarEnabled, or restyle it by
        // overriding initImmersionBar.
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
        ActivityStackManager.getInstance().push(this);
        initData();
        if (getClass().isAnnotationPresent(AIparkEventBus.class)) {
            AIparkEventBusManager.getInstance().register(this);
        }
    }

    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_color_white)
                .statusBarDarkFont(true).navigationBarColor(R.color.common_color_F7).init();
    }

    protected boolean isImmersionBarEnabled() {
        return true;
    }

    public void showShortToast(String msg) {
        ToastUtils.showShortToast(this, msg);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLongToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same annotation check as onCreate, so only the classes that registered
        // unregister here.
        if (getClass().isAnnotationPresent(AIparkEventBus.class)) {
            AIparkEventBusManager.getInstance().unregister(this);
        }
        ActivityStackManager.getInstance().pop(this);
        // Stays null if onCreate stopped before the bind call.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
