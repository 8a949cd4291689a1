/*
 * Shows a score as small orange rating stars; setMark passes the score straight to setRating, and
 * the 0.1 step keeps fractions such as 4.3 instead of snapping them to a whole star.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * 五颗星显示 0 ~ 5 分，4.5 显示四颗半
 */
public class CommentStar extends RatingBar {

    public CommentStar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setStepSize(0.1f);
        setProgressTintList(ColorStateList.valueOf(Color.parseColor("#FF9E0D")));
    }

    public void setMark(float mark) {
        setRating(mark);
    }
}
