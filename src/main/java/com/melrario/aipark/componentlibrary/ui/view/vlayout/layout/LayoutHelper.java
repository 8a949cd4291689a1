/*
 * Holds an optional section background that DelegateAdapter applies to each item on bind; with
 * none set, items keep their own.
 */
package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/** How a sub-adapter's items are shown; here only their background. */
public abstract class LayoutHelper {
    private Drawable mBg;

    public void setBgColor(int bgColor) {
        mBg = new ColorDrawable(bgColor);
    }

    public void setBgDrawable(Drawable bgDrawable) {
        mBg = bgDrawable;
    }

    public void bindBackground(View itemView) {
        if (mBg != null) {
            // Each item gets its own drawable built from the shared state, not one shared
            // instance.
            itemView.setBackground(mBg.getConstantState().newDrawable());
        }
    }
}
