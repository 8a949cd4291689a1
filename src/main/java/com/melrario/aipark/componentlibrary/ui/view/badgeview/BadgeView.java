package com.melrario.aipark.componentlibrary.ui.view.badgeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A small red count shown over a target view. bindTarget adds it to the target when that is a
 * ViewGroup (else to the target's parent), placed by gravity and offset. Hidden while the number is
 * 0; a number above 99 shows as "99+".
 */
public class BadgeView extends AppCompatTextView {

    private int mBadgeNumber;
    private int mBadgeGravity = Gravity.TOP | Gravity.END;
    private int mOffsetX;
    private int mOffsetY;
    private final GradientDrawable mBackground = new GradientDrawable();

    public BadgeView(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        setIncludeFontPadding(false);
        setMinWidth(dp2px(16));
        setMinHeight(dp2px(16));
        mBackground.setCornerRadius(dp2px(8));
        mBackground.setColor(0xFFE84E40);
        setBackground(mBackground);
        setVisibility(GONE);
    }

    public BadgeView bindTarget(View target) {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target instanceof ViewGroup) {
            ((ViewGroup) target).addView(this);
        } else if (target != null && target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).addView(this);
        }
        updateLayoutParams();
        return this;
    }

    public BadgeView setBadgePadding(float padding, boolean isDpValue) {
        int px = isDpValue ? dp2px(padding) : (int) padding;
        setPadding(px, 0, px, 0);
        return this;
    }

    public BadgeView setBadgeGravity(int gravity) {
        mBadgeGravity = gravity;
        updateLayoutParams();
        return this;
    }

    public BadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp2px(offsetX) : (int) offsetX;
        mOffsetY = isDpValue ? dp2px(offsetY) : (int) offsetY;
        updateLayoutParams();
        return this;
    }

    public BadgeView setShowShadow(boolean showShadow) {
        setElevation(showShadow ? dp2px(2) : 0);
        return this;
    }

    public BadgeView setBadgeBackgroundColor(int color) {
        mBackground.setColor(color);
        invalidate();
        return this;
    }

    public BadgeView setBadgeNumber(int badgeNumber) {
        mBadgeNumber = Math.max(badgeNumber, 0);
        setText(mBadgeNumber > 99 ? "99+" : String.valueOf(mBadgeNumber));
        setVisibility(mBadgeNumber == 0 ? GONE : VISIBLE);
        return this;
    }

    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /**
     * Hides the badge (no animation here) and clears its number.
     */
    public void hide(boolean animate) {
        mBadgeNumber = 0;
        setVisibility(GONE);
    }

    /**
     * Places the badge in its parent by gravity, the offset as margins from that side.
     */
    private void updateLayoutParams() {
        if (!(getParent() instanceof ViewGroup)) {
            return;
        }
        int w = ViewGroup.LayoutParams.WRAP_CONTENT;
        int vertical = mBadgeGravity & Gravity.VERTICAL_GRAVITY_MASK;
        int horizontal = Gravity.getAbsoluteGravity(mBadgeGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        ViewGroup.MarginLayoutParams params;
        if (getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(w, w);
            rl.addRule(vertical == Gravity.BOTTOM ? RelativeLayout.ALIGN_PARENT_BOTTOM
                    : vertical == Gravity.CENTER_VERTICAL ? RelativeLayout.CENTER_VERTICAL : RelativeLayout.ALIGN_PARENT_TOP);
            rl.addRule(horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT
                    : horizontal == Gravity.CENTER_HORIZONTAL ? RelativeLayout.CENTER_HORIZONTAL : RelativeLayout.ALIGN_PARENT_RIGHT);
            params = rl;
        } else if (getParent() instanceof FrameLayout) {
            params = new FrameLayout.LayoutParams(w, w, mBadgeGravity);
        } else {
            params = new ViewGroup.MarginLayoutParams(w, w);
        }
        if (horizontal == Gravity.LEFT) {
            params.leftMargin = mOffsetX;
        } else {
            params.rightMargin = mOffsetX;
        }
        if (vertical == Gravity.BOTTOM) {
            params.bottomMargin = mOffsetY;
        } else {
            params.topMargin = mOffsetY;
        }
        setLayoutParams(params);
    }

    private int dp2px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
