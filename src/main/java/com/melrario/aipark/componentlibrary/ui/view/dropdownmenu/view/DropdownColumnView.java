/*
 * Lists strings as a white vertical column of tappable text rows, rebuilt from scratch on each
 * setData call. Each row's click handler captures its own index and the list passed in, and
 * forwards both to the listener from setOnItemSelectListener, which is read at tap time.
 */
package com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 下拉菜单的列表：每个字符串一行，点击一行回调 onSelect(位置, 文字)。
 */
public class DropdownColumnView extends LinearLayout {
    private OnItemSelectListener mListener;

    public interface OnItemSelectListener {
        void onSelect(int position, String text);
    }

    public DropdownColumnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * 重建所有行，第 i 个子 View 就是第 i 行
     */
    public void setData(List<String> data) {
        removeAllViews();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            // A copy of i for the lambda, which cannot capture the changing loop variable; row 2
            // reports position 2 and data.get(2), read from the list when tapped.
            int position = i;
            TextView item = new TextView(getContext());
            item.setText(data.get(i));
            item.setPadding(padding, padding, padding, padding);
            item.setOnClickListener(v -> mListener.onSelect(position, data.get(position)));
            addView(item);
        }
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        mListener = listener;
    }
}
