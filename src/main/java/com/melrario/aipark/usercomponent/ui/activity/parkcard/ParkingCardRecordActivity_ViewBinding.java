/*
 * Butter Knife binding that finds the list, the pull-to-refresh layout and the loading layout
 * under a root view and assigns them to ParkingCardRecordActivity. The one-argument constructor
 * searches the window's decor view, so it only works once the content view is set. unbind clears
 * all three fields.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds ParkingCardRecordActivity's list, refresh layout and loading layout; unbind clears them.
 */
public class ParkingCardRecordActivity_ViewBinding implements Unbinder {
  private ParkingCardRecordActivity target;

  @UiThread
  public ParkingCardRecordActivity_ViewBinding(ParkingCardRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingCardRecordActivity_ViewBinding(ParkingCardRecordActivity target, View source) {
    this.target = target;

    // Each of the three lookups throws if its id is missing or the view has another type, so the
    // layout must hold all of them.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this one so the three fields are cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParkingCardRecordActivity target = this.target;
    // target is nulled first, so any second unbind throws here before touching the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mLoading = null;
  }
}
