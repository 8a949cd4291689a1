/*
 * Butter Knife binding that finds the segment tab bar and the pager under a root view and assigns
 * them to ParkingCardActivity's fields. The one-argument constructor searches the window's decor
 * view, so the content view must already be set.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CustomViewPager;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.usercomponent.R;

/**
 * Binds ParkingCardActivity's tab bar and pager; unbind clears them.
 */
public class ParkingCardActivity_ViewBinding implements Unbinder {
  private ParkingCardActivity target;

  @UiThread
  public ParkingCardActivity_ViewBinding(ParkingCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingCardActivity_ViewBinding(ParkingCardActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, so the layout must
    // contain both views.
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", SegmentTabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.mViewpager, "field 'mViewpager'", CustomViewPager.class);
  }

  /**
   * Subclasses overriding unbind must call this one, or these two fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    ParkingCardActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind fails here at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
