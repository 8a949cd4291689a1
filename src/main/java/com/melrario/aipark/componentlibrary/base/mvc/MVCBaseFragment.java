/*
 * Spreads setup over the fragment lifecycle. onAttach keeps the context and host activity, and
 * onCreateView inflates and binds the layout. onViewCreated styles the status bar, calls initData
 * and registers with the event bus, and onDestroyView unregisters and unbinds. Because
 * registration and binding follow the view rather than the fragment, a fragment whose view is
 * recreated does both once per view.
 */
package com.melrario.aipark.componentlibrary.base.mvc;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

/**
 * Base fragment: the layout of setLayoutId, ButterKnife binding, the immersion bar, initData, and
 * for classes marked @AIparkEventBus the event bus while the view lives.
 */
public abstract class MVCBaseFragment extends Fragment {
    protected Context mContext;
    protected Activity mActivity;
    private Unbinder mUnbinder;

    protected abstract int setLayoutId();

    protected abstract void initData();

    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Read after super.onAttach, when the host is set; requireActivity throws
        // IllegalStateException when there is no host activity.
        mActivity = requireActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(setLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (immersionBarEnabled()) {
            // Overriding immersionBarEnabled to return false leaves the status bar to the host
            // activity.
            ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.common_color_white).init();
        }
        initData();
        if (getClass().isAnnotationPresent(AIparkEventBus.class)) {
            AIparkEventBusManager.getInstance().register(this);
        }
    }

    public void showShortToast(String msg) {
        ToastUtils.showShortToast(mContext, msg);
    }

    public void showLongToast(String msg) {
        ToastUtils.showLongToast(mContext, msg);
    }

    @Override
    public void onDestroyView() {
        // Unregistering comes before super.onDestroyView, the reverse of onViewCreated, where
        // registering follows super.
        if (getClass().isAnnotationPresent(AIparkEventBus.class)) {
            AIparkEventBusManager.getInstance().unregister(this);
        }
        super.onDestroyView();
        // Unbinding clears the bound view references so they do not outlive the destroyed view.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }
}
