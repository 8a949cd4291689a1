/*
 * Inflates the common_title_bar layout into itself and keeps its four text views: back, title,
 * right icon and right text. The title comes first from the ctb_title XML attribute and can later
 * be replaced by setTitle. The icons are drawn as view backgrounds, and callers reach the right
 * text view directly through getRightTextView to set or show it.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.R;

/**
 * Title bar: back button (finishes the activity unless a listener is set), title, and a right (share)
 * button and right text, both hidden until shown. The buttons carry a word on their icon.
 */
public class CommonTitleBar extends RelativeLayout {
    private final TextView ivLeft;
    private final TextView tvTitle;
    private final TextView ivRight;
    private final TextView tvRight;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.common_title_bar, this, true);
        ivLeft = findViewById(R.id.iv_title_left);
        tvTitle = findViewById(R.id.tv_title);
        ivRight = findViewById(R.id.iv_title_right);
        tvRight = findViewById(R.id.tv_title_right);
        // The attribute is read once and the array recycled straight away; a missing ctb_title
        // gives null, which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        tvTitle.setText(a.getString(R.styleable.CommonTitleBar_ctb_title));
        a.recycle();
        // By default the back button acts like the system back key, but only when the context is
        // an Activity; setLeftIconOnClickListener replaces this listener entirely.
        ivLeft.setOnClickListener(v -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftIcon(int resId) {
        ivLeft.setBackgroundResource(resId);
    }

    public void setRightIcon(int resId) {
        ivRight.setBackgroundResource(resId);
    }

    public void setRightIconVisable(boolean visible) {
        ivRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightIconOnCLickListener(OnClickListener listener) {
        ivRight.setOnClickListener(listener);
    }

    public void setLeftIconOnClickListener(OnClickListener listener) {
        ivLeft.setOnClickListener(listener);
    }

    public TextView getRightTextView() {
        return tvRight;
    }
}
