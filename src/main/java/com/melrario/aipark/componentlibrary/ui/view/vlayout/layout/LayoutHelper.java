package com.melrario.aipark.componentlibrary.ui.view.vlayout.layout;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Describes how the items of one sub-adapter are shown. Here it holds a background (a drawable or a
 * colour, the drawable winning) that is put on each item view of its adapter; without one the item
 * keeps its own background.
 */
public abstract class LayoutHelper {
    private Drawable mBgDrawable;
    private int mBgColor;
    private boolean mHasBgColor;

    public void setBgColor(int bgColor) {
        mBgColor = bgColor;
        mHasBgColor = true;
    }

    public void setBgDrawable(Drawable bgDrawable) {
        mBgDrawable = bgDrawable;
    }

    /**
     * Called by DelegateAdapter after each bind.
     */
    public void bindBackground(View itemView) {
        if (mBgDrawable != null) {
            // Each view gets its own copy, as a drawable can have only one owner.
            Drawable.ConstantState state = mBgDrawable.getConstantState();
            itemView.setBackground(state != null ? state.newDrawable().mutate() : mBgDrawable);
        } else if (mHasBgColor) {
            itemView.setBackgroundColor(mBgColor);
        }
    }
}
