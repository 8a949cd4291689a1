package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉菜单的按钮：左边文字，右边箭头。setChecked(true) 表示菜单已展开（箭头朝上）。
 */
public class DropdownButton extends LinearLayout {
    private TextView tvText;
    private TextView tvArrow;
    private boolean checked;

    public DropdownButton(Context context) {
        this(context, null);
    }

    public DropdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvText = new TextView(context);
        tvText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvText.setTextColor(Color.parseColor("#001A42"));
        tvText.setSingleLine(true);
        addView(tvText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tvArrow = new TextView(context);
        tvArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addView(tvArrow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setChecked(false);
    }

    public void setText(CharSequence text) {
        tvText.setText(text);
    }

    public String getText() {
        return tvText.getText().toString();
    }

    /**
     * 展开时箭头朝上并显示主题色，收起时箭头朝下。
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
        tvArrow.setText(checked ? "▲" : "▼");
        tvArrow.setTextColor(Color.parseColor(checked ? "#0F6EFF" : "#A6B4C9"));
    }

    public boolean isChecked() {
        return checked;
    }
}
