/*
 * Butter Knife binding that finds the car list and the add entry under a root view and stores them
 * on CarsActivity. Clicks on the add entry are forwarded to onViewClicked. unbind clears both
 * fields and removes the listener; a second call throws.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

/**
 * Binds CarsActivity's list, empty tip and add entry, and releases them again in unbind.
 */
public class CarsActivity_ViewBinding implements Unbinder {
  private CarsActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after nulling
   * that field.
   */
  private View tvAddCarView;

  public CarsActivity_ViewBinding(CarsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CarsActivity_ViewBinding(final CarsActivity target, View source) {
    this.target = target;

    View view;
    target.rvCars = Utils.findRequiredViewAsType(source, R.id.rv_cars, "field 'rvCars'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_car, "field 'tvAddCar' and method 'onViewClicked'");
    // castView throws if tv_add_car isn't a TextView, although the activity field is only typed as
    // View.
    target.tvAddCar = Utils.castView(view, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
    tvAddCarView = view;
    // DebouncingOnClickListener drops a click that comes right after another, so a quick double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CarsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCars = null;
    target.tvAddCar = null;

    // Removing the listener releases the anonymous class, which holds the activity through its
    // final target.
    tvAddCarView.setOnClickListener(null);
    tvAddCarView = null;
  }
}
