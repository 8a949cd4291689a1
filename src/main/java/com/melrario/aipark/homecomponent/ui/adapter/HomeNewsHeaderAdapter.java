/*
 * A fixed header row for the news list that only inflates its layout; HomeController.getNews loads
 * nothing when it is null.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;

public class HomeNewsHeaderAdapter extends BaseDelegateAdapter {

    public HomeNewsHeaderAdapter(Context context, LayoutHelper helper, int layoutId) {
        super(context, helper, layoutId, 1, 0);
    }
}
