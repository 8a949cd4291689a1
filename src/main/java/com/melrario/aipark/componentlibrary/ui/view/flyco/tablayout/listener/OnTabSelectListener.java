package com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener;

/**
 * Tab taps of SegmentTabLayout.
 */
public interface OnTabSelectListener {
    /** A tab other than the current one was tapped and is now current. */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
