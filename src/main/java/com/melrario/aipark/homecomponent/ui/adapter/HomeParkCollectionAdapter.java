package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;

/**
 * The user's collected parks; rows and taps as in HomeParksAdapter.
 */
public class HomeParkCollectionAdapter extends HomeParksAdapter {

    /**
     * isHome: the list sits on the home screen (the only place it is used).
     */
    public HomeParkCollectionAdapter(Context context, LayoutHelper layoutHelper, int layoutId, boolean isHome) {
        super(context, layoutHelper, layoutId);
    }
}
