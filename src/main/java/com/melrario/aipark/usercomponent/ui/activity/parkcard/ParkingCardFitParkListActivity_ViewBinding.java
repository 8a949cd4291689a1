/*
 * Butter Knife binding that finds the list and the pull-to-refresh layout under a root view and
 * assigns them to ParkingCardFitParkListActivity. Without a root argument it searches the window's
 * decor view, so the content view must already be set. unbind clears both fields.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds ParkingCardFitParkListActivity's list and refresh layout; unbind clears them.
 */
public class ParkingCardFitParkListActivity_ViewBinding implements Unbinder {
  private ParkingCardFitParkListActivity target;

  @UiThread
  public ParkingCardFitParkListActivity_ViewBinding(ParkingCardFitParkListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingCardFitParkListActivity_ViewBinding(ParkingCardFitParkListActivity target, View source) {
    this.target = target;

    // Throws if recyclerView or refreshLayout is missing or has another type, so both ids must
    // exist in the layout.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this one, or the two fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParkingCardFitParkListActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
