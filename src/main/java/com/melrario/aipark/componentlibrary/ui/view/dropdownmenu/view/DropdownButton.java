/*
 * Builds a horizontal row in code. The text view takes all free width through weight 1, so the
 * fixed down-arrow glyph sits at the right edge, both centred vertically; setText changes only the
 * left text.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉菜单的按钮：左边文字，右边箭头。
 */
public class DropdownButton extends LinearLayout {
    private final TextView tvText;

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        tvText = new TextView(context);
        // Left padding of 10 dp, converted to pixels by screen density.
        tvText.setPadding((int) (10 * getResources().getDisplayMetrics().density), 0, 0, 0);
        addView(tvText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView tvArrow = new TextView(context);
        tvArrow.setText("▼");
        addView(tvArrow);
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }
}
