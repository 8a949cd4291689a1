/*
 * Overlays state pages on the content it wraps. Each state page is inflated on first use into
 * mStateViews and added as a child, and show makes the wanted page visible and hides the others.
 * Children that are not state pages count as content and are shown only for CONTENT. The retry
 * button on a page, when its layout has one, forwards taps to the listener from setRetryListener.
 */
package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.R;

import java.util.Arrays;

/**
 * 包裹内容布局，切换内容/加载失败/空数据/无网络几种状态
 */
public class LoadingLayout extends FrameLayout {

    public static final int CONTENT = 0;
    public static final int ERROR = 1;
    public static final int EMPTY = 2;
    public static final int NO_NETWORK = 3;

    /**
     * Indexed by the state constants; CONTENT has no page, so its 0 entry is never inflated.
     */
    private static final int[] LAYOUTS = {0, R.layout.common_loading_error, R.layout.common_loading_empty, R.layout.common_loading_no_net};

    private final View[] mStateViews = new View[4];
    private OnClickListener mRetryListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(CONTENT);
    }

    public void showError() {
        show(ERROR);
    }

    public void showEmpty() {
        show(EMPTY);
    }

    public void showNoNet() {
        show(NO_NETWORK);
    }

    public void setEmptyText(String text) {
        ((TextView) stateView(EMPTY).findViewById(R.id.tv_loading_empty_text)).setText(text);
    }

    // 加载失败页和无网络页的“重试”
    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    private View stateView(int status) {
        if (mStateViews[status] == null) {
            View view = inflate(getContext(), LAYOUTS[status], null);
            View retry = view.findViewById(R.id.btn_loading_retry);
            if (retry != null) {
                // The listener is read when the button is tapped, so setRetryListener may be
                // called before or after the page is inflated.
                retry.setOnClickListener(v -> mRetryListener.onClick(v));
            }
            view.setVisibility(GONE);
            addView(view);
            mStateViews[status] = view;
        }
        return mStateViews[status];
    }

    private void show(int status) {
        View stateView = status == CONTENT ? null : stateView(status);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Pages not yet inflated are null slots, which no child matches. For showEmpty, the
            // empty page shows while the other state pages and the content children are hidden.
            boolean visible = Arrays.asList(mStateViews).contains(child) ? child == stateView : status == CONTENT;
            child.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
