package com.melrario.aipark.componentlibrary.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/**
 * The app's pull-to-refresh header: the classic arrow and text header.
 */
public class AIparkRefreshHeader extends ClassicsHeader {

    public AIparkRefreshHeader(Context context) {
        super(context);
    }

    public AIparkRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
