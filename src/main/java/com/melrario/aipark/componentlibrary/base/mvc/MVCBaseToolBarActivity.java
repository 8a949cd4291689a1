package com.melrario.aipark.componentlibrary.base.mvc;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;

/**
 * A base activity with a title bar (title from loadTitle, a right text hidden until a screen shows
 * it) above the content, and an optional fixed view below it (getFixContentView).
 */
public abstract class MVCBaseToolBarActivity extends MVCBaseActivity {
    protected CommonTitleBar ctbTitle;
    protected TextView tvRightText;
    protected View toolBarBg;

    protected abstract String loadTitle();

    /**
     * A view kept below the content, e.g. a confirm bar; none by default.
     */
    protected View getFixContentView() {
        return null;
    }

    @Override
    public void setContentView(int layoutResID) {
        View root = getLayoutInflater().inflate(R.layout.common_activity_tool_bar, null);
        FrameLayout content = root.findViewById(R.id.fl_content);
        getLayoutInflater().inflate(layoutResID, content, true);
        toolBarBg = root.findViewById(R.id.ll_tool_bar_bg);
        ctbTitle = root.findViewById(R.id.ctb_title);
        tvRightText = ctbTitle.getRightTextView();
        ctbTitle.setTitle(loadTitle());
        View fixView = getFixContentView();
        if (fixView != null) {
            ((FrameLayout) root.findViewById(R.id.fl_fix_content)).addView(fixView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.setContentView(root);
    }
}
