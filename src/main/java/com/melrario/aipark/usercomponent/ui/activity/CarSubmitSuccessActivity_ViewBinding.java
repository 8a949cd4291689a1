/*
 * Butter Knife binding that finds the title bar by id under a root view and stores it on the
 * activity. A second unbind throws rather than passing silently.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.usercomponent.R;

/**
 * Binds CarSubmitSuccessActivity's title bar and releases it again in unbind.
 */
public class CarSubmitSuccessActivity_ViewBinding implements Unbinder {
  private CarSubmitSuccessActivity target;

  public CarSubmitSuccessActivity_ViewBinding(CarSubmitSuccessActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CarSubmitSuccessActivity_ViewBinding(CarSubmitSuccessActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if titleBar is absent or isn't a CommonTitleBar, so the layout
    // must contain it.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
  }

  @Override
  public void unbind() {
    CarSubmitSuccessActivity target = this.target;
    // target is cleared before the field, so any later unbind sees null here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
