package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.R;

/**
 * 包裹内容布局，切换内容/加载失败/空数据/无网络几种状态
 */
public class LoadingLayout extends FrameLayout {

    public static final int CONTENT = 0;
    public static final int ERROR = 1;
    public static final int EMPTY = 2;
    public static final int NO_NETWORK = 3;

    private View mErrorView;
    private View mEmptyView;
    private View mNoNetView;
    private TextView mEmptyText;
    private OnClickListener mRetryListener;
    private int mStatus = CONTENT;

    public LoadingLayout(Context context) {
        super(context);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showContent() {
        setStatus(CONTENT);
    }

    public void showError() {
        if (mErrorView == null) {
            mErrorView = inflateState(R.layout.common_loading_error);
            mErrorView.findViewById(R.id.btn_loading_error_retry).setOnClickListener(mRetryClick);
        }
        setStatus(ERROR);
    }

    public void showEmpty() {
        ensureEmptyView();
        setStatus(EMPTY);
    }

    public void setEmptyText(String text) {
        ensureEmptyView();
        mEmptyText.setText(text);
    }

    public void showNoNet() {
        if (mNoNetView == null) {
            mNoNetView = inflateState(R.layout.common_loading_no_net);
            mNoNetView.findViewById(R.id.btn_loading_no_net_retry).setOnClickListener(mRetryClick);
        }
        setStatus(NO_NETWORK);
    }

    /**
     * 加载失败和无网络页的“重试”按钮
     */
    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    public int getStatus() {
        return mStatus;
    }

    private final OnClickListener mRetryClick = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (mRetryListener != null) {
                mRetryListener.onClick(v);
            }
        }
    };

    private void ensureEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = inflateState(R.layout.common_loading_empty);
            mEmptyText = mEmptyView.findViewById(R.id.tv_loading_empty_text);
        }
    }

    private View inflateState(int layoutId) {
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        view.setVisibility(GONE);
        addView(view);
        return view;
    }

    private void setStatus(int status) {
        mStatus = status;
        // 状态页以外的子 View 都算内容
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mErrorView && child != mEmptyView && child != mNoNetView) {
                child.setVisibility(status == CONTENT ? VISIBLE : GONE);
            }
        }
        setVisible(mErrorView, status == ERROR);
        setVisible(mEmptyView, status == EMPTY);
        setVisible(mNoNetView, status == NO_NETWORK);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? VISIBLE : GONE);
        }
    }
}
