/*
 * A HomeParksAdapter under its own type, taken by HomeController.getParkCollectionList; rows bind
 * and open exactly as nearby parks do.
 */
package com.melrario.aipark.homecomponent.ui.adapter;

import android.content.Context;

import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LayoutHelper;

public class HomeParkCollectionAdapter extends HomeParksAdapter {

    public HomeParkCollectionAdapter(Context context, LayoutHelper helper, int layoutId, boolean isHome) {
        super(context, helper, layoutId);
    }
}
