/*
 * Wraps one PopupWindow and can dim the host activity while it is shown. PopupWindowBuilder writes
 * straight into the wrapper's popup and fields and returns that same object from create().
 * showAtLocation then sets the activity window's alpha before showing, and the dismiss listener
 * set by the builder sets it back to 1 however the popup closes.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装，显示时可调暗所在 Activity
 */
public class CustomPopWindow {

    private final PopupWindow mPopup = new PopupWindow();
    private Window mWindow;
    private boolean mDark;
    /**
     * Window alpha used while dimmed, when enableBackgroundDark is on: 0.7 leaves the activity at
     * 70% opacity unless setBgDarkAlpha changes it.
     */
    private float mDarkAlpha = 0.7f;

    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Needs mWindow, which only PopupWindowBuilder sets, so this works on an instance obtained
        // from create().
        setWindowAlpha(mDark ? mDarkAlpha : 1f);
        mPopup.showAtLocation(parent, gravity, x, y);
    }

    public void dissmiss() {
        mPopup.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = mWindow.getAttributes();
        params.alpha = alpha;
        mWindow.setAttributes(params);
    }

    public static class PopupWindowBuilder {

        private final CustomPopWindow mPop = new CustomPopWindow();
        private final PopupWindow mPopup = mPop.mPopup;

        public PopupWindowBuilder(Activity activity) {
            mPop.mWindow = activity.getWindow();
            mPopup.setBackgroundDrawable(new ColorDrawable());
            // Restores full opacity on every dismissal, whether through dissmiss(), an outside
            // touch or the back key.
            mPopup.setOnDismissListener(() -> mPop.setWindowAlpha(1f));
        }

        public PopupWindowBuilder size(int width, int height) {
            mPopup.setWidth(width);
            mPopup.setHeight(height);
            return this;
        }

        public PopupWindowBuilder setView(View view) {
            mPopup.setContentView(view);
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            mPopup.setFocusable(focusable);
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            mPopup.setOutsideTouchable(touchable);
            return this;
        }

        public PopupWindowBuilder setBgDarkAlpha(float alpha) {
            mPop.mDarkAlpha = alpha;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean enable) {
            mPop.mDark = enable;
            return this;
        }

        public PopupWindowBuilder setAnimationStyle(int style) {
            mPopup.setAnimationStyle(style);
            return this;
        }

        public CustomPopWindow create() {
            return mPop;
        }
    }
}
