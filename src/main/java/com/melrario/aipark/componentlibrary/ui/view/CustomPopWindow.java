package com.melrario.aipark.componentlibrary.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的简单封装，显示时可把所在窗口调暗
 */
public class CustomPopWindow {

    private final Context mContext;
    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean mFocusable = true;
    private boolean mOutsideTouchable = true;
    private int mAnimationStyle = -1;
    private boolean mEnableBackgroundDark;
    private float mBackgroundDarkAlpha = 0.7f;
    // 被调暗的窗口，消失时恢复
    private Window mDarkWindow;
    private float mOriginalAlpha = 1.0f;

    private CustomPopWindow(Context context) {
        mContext = context;
    }

    private CustomPopWindow build() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        // 有背景才能点外部消失
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (mAnimationStyle != -1) {
            mPopupWindow.setAnimationStyle(mAnimationStyle);
        }
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreBackground();
            }
        });
        return this;
    }

    public CustomPopWindow showAtLocation(View parent, int gravity, int x, int y) {
        darkenBackground();
        mPopupWindow.showAtLocation(parent, gravity, x, y);
        return this;
    }

    public void dissmiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        restoreBackground();
    }

    public PopupWindow getPopupWindow() {
        return mPopupWindow;
    }

    private void darkenBackground() {
        if (!mEnableBackgroundDark || !(mContext instanceof Activity) || mDarkWindow != null) {
            return;
        }
        mDarkWindow = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = mDarkWindow.getAttributes();
        mOriginalAlpha = params.alpha;
        params.alpha = mBackgroundDarkAlpha;
        mDarkWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDarkWindow.setAttributes(params);
    }

    private void restoreBackground() {
        if (mDarkWindow == null) {
            return;
        }
        WindowManager.LayoutParams params = mDarkWindow.getAttributes();
        params.alpha = mOriginalAlpha;
        mDarkWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mDarkWindow.setAttributes(params);
        mDarkWindow = null;
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mWindow;

        public PopupWindowBuilder(Context context) {
            mWindow = new CustomPopWindow(context);
        }

        public PopupWindowBuilder size(int width, int height) {
            mWindow.mWidth = width;
            mWindow.mHeight = height;
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mWindow.mContentView = view;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mWindow.mFocusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean outsideTouchable) {
            mWindow.mOutsideTouchable = outsideTouchable;
            return this;
        }

        /**
         * 调暗时窗口的透明度，0 ~ 1
         */
        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mWindow.mBackgroundDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean enable) {
            mWindow.mEnableBackgroundDark = enable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int animationStyle) {
            mWindow.mAnimationStyle = animationStyle;
            return this;
        }

        public CustomPopWindow create() {
            return mWindow.build();
        }
    }
}
