/*
 * Builds equal-width text tabs from setTabData and styles them through setCurrentTab: the current
 * tab gets white text on an accent-filled rounded shape, the others accent text with no background
 * over the layout's white outlined shape. A tap on another tab restyles first and then calls
 * onTabSelect, while a tap on the current tab only calls onTabReselect. setCurrentTab alone never
 * calls the listener.
 */
package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;

/**
 * 等宽文字 Tab：当前 Tab 填充主色，其余镂空；点击切换并通知监听
 */
public class SegmentTabLayout extends LinearLayout {

    private static final int COLOR_ACCENT = Color.parseColor("#0F6EFF");

    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(shape(Color.WHITE));
    }

    public void setTabData(String[] titles) {
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                // mCurrentTab is read at tap time, so taps stay correct after setCurrentTab is
                // called from outside.
                if (position == mCurrentTab) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Reapplies the remembered index to the new tabs; with fewer titles than that index, no
        // tab is styled as current.
        setCurrentTab(mCurrentTab);
    }

    /**
     * 切换当前 Tab，不通知监听
     */
    public void setCurrentTab(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? Color.WHITE : COLOR_ACCENT);
            tab.setBackground(i == position ? shape(COLOR_ACCENT) : null);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    private GradientDrawable shape(int color) {
        float density = getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setCornerRadius(4 * density);
        // Every shape shares a 1 dp accent stroke (density truncated to whole pixels) and 4 dp
        // corners, so filled and outline tabs line up.
        shape.setStroke((int) density, COLOR_ACCENT);
        shape.setColor(color);
        return shape;
    }
}
