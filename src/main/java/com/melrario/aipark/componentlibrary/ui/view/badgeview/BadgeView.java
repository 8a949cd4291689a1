/*
 * Shows a count as white text on a rounded red shape that bindTarget adds to the target, or to its
 * parent when the target is not a ViewGroup. Its layout override keeps the measured size but
 * places the badge by mGravity and the offsets inside the parent's bounds. setBadgeNumber sets the
 * text and hides the badge for counts of zero or less.
 */
package com.melrario.aipark.componentlibrary.ui.view.badgeview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A red count over a view, placed by gravity; hidden at 0. */
public class BadgeView extends TextView {

    private int mGravity = Gravity.TOP | Gravity.END;
    private int mOffsetX, mOffsetY;

    public BadgeView(Context context) {
        super(context);
        setTextColor(0xFFFFFFFF);
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setMinWidth(px(16));
        setMinHeight(px(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(px(8));
        bg.setColor(0xFFE84E40);
        setBackground(bg);
        setVisibility(GONE);
    }

    public void bindTarget(View target) {
        // A plain view cannot hold children, so the badge goes into its parent; the target must
        // then already sit inside a ViewGroup.
        View parent = target instanceof ViewGroup ? target : (View) target.getParent();
        ((ViewGroup) parent).addView(this, new ViewGroup.LayoutParams(-2, -2)); // wrap_content
    }

    // By gravity, whatever the parent's rules.
    @Override
    public void layout(int l, int t, int r, int b) {
        View p = (View) getParent();
        Rect out = new Rect();
        // Keeps the measured size and moves only the position. Example: TOP|END in a 200 by 100
        // parent, left-to-right, puts a 30 by 16 badge at left 170, top 0; the x offset then pulls
        // it inward from the right edge.
        Gravity.apply(mGravity, r - l, b - t, new Rect(0, 0, p.getWidth(), p.getHeight()), mOffsetX, mOffsetY, out, getLayoutDirection());
        super.layout(out.left, out.top, out.right, out.bottom);
    }

    public void setBadgePadding(float padding, boolean isDp) {
        int p = isDp ? px(padding) : (int) padding;
        setPadding(p, 0, p, 0);
    }

    public void setBadgeGravity(int gravity) {
        mGravity = gravity;
    }

    public void setGravityOffset(float x, float y, boolean isDp) {
        mOffsetX = isDp ? px(x) : (int) x;
        mOffsetY = isDp ? px(y) : (int) y;
    }

    public void setShowShadow(boolean shadow) {
        setElevation(shadow ? px(2) : 0);
    }

    public void setBadgeBackgroundColor(int color) {
        ((GradientDrawable) getBackground()).setColor(color);
    }

    public void setBadgeNumber(int number) {
        setText(number > 99 ? "99+" : "" + number);
        setVisibility(number > 0 ? VISIBLE : GONE);
    }

    public void hide(boolean animate) {
        setVisibility(GONE);
    }

    private int px(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
