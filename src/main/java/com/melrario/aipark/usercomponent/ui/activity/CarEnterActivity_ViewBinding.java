/*
 * Binds the views of a CarEnterActivity layout to that activity's fields and sends clicks on five
 * of them to its single onViewClicked method, then undoes all of it in unbind. The constructor
 * searches one root view for each required id, casts the result where a typed field needs it, and
 * assigns it into the activity. The five clickable views are also kept in private fields, so
 * unbind can still reach them and remove their listeners after the activity's own fields are
 * nulled. unbind works once: a second call finds target already null and throws
 * IllegalStateException.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownButton;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownColumnView;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.usercomponent.R;

public class CarEnterActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first thing in unbind; a null here is how a repeated unbind
   * is detected.
   */
  private CarEnterActivity target;

  /**
   * Private copies of the clickable views, held only so unbind can detach their listeners.
   */
  private View tvPlateSelectView;
  private View tvPlateEditView;
  private View tvPlateEdit2View;
  private View tvPlateSelect2View;
  private View btnSureView;

  public CarEnterActivity_ViewBinding(CarEnterActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be in
    // its window, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CarEnterActivity_ViewBinding(final CarEnterActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", RelativeLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mSegmentTab = Utils.findRequiredViewAsType(source, R.id.segmentTab, "field 'mSegmentTab'", SegmentTabLayout.class);
    target.tvLicenseInput1 = Utils.findRequiredViewAsType(source, R.id.tv_license_input1, "field 'tvLicenseInput1'", TextView.class);
    target.tvLicenseInput2 = Utils.findRequiredViewAsType(source, R.id.tv_license_input2, "field 'tvLicenseInput2'", TextView.class);
    target.tvLicenseInput3 = Utils.findRequiredViewAsType(source, R.id.tv_license_input3, "field 'tvLicenseInput3'", TextView.class);
    target.tvLicenseInput4 = Utils.findRequiredViewAsType(source, R.id.tv_license_input4, "field 'tvLicenseInput4'", TextView.class);
    target.tvLicenseInput5 = Utils.findRequiredViewAsType(source, R.id.tv_license_input5, "field 'tvLicenseInput5'", TextView.class);
    target.tvLicenseInput6 = Utils.findRequiredViewAsType(source, R.id.tv_license_input6, "field 'tvLicenseInput6'", TextView.class);
    target.tvLicenseInput7 = Utils.findRequiredViewAsType(source, R.id.tv_license_input7, "field 'tvLicenseInput7'", TextView.class);
    target.tvLicenseInput8 = Utils.findRequiredViewAsType(source, R.id.tv_license_input8, "field 'tvLicenseInput8'", TextView.class);
    // Lookup and cast are split here because the same view object is also stored for listener
    // registration and later removal.
    view = Utils.findRequiredView(source, R.id.tv_plate_select, "field 'tvPlateSelect' and method 'onViewClicked'");
    target.tvPlateSelect = Utils.castView(view, R.id.tv_plate_select, "field 'tvPlateSelect'", TextView.class);
    tvPlateSelectView = view;
    // The debouncing listener drops rapid repeat clicks; all five clickable views share
    // onViewClicked, which receives the clicked view p0 to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plate_edit, "field 'tvPlateEdit' and method 'onViewClicked'");
    target.tvPlateEdit = Utils.castView(view, R.id.tv_plate_edit, "field 'tvPlateEdit'", TextView.class);
    tvPlateEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llLicenseView = Utils.findRequiredViewAsType(source, R.id.ll_license_view, "field 'llLicenseView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_plate_edit2, "field 'tvPlateEdit2' and method 'onViewClicked'");
    // Assigned as a plain View with no castView, so any view type at this id is accepted.
    target.tvPlateEdit2 = view;
    tvPlateEdit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_plate_select2, "field 'tvPlateSelect2' and method 'onViewClicked'");
    target.tvPlateSelect2 = view;
    tvPlateSelect2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.dBtnPlateNumber = Utils.findRequiredViewAsType(source, R.id.dbtn_plate_number, "field 'dBtnPlateNumber'", DropdownButton.class);
    target.dvPlateNumber = Utils.findRequiredViewAsType(source, R.id.dv_plate_number, "field 'dvPlateNumber'", DropdownColumnView.class);
    // Also kept as an uncast View, and no click handler is attached.
    target.bgPlateNum = Utils.findRequiredView(source, R.id.bg_plate_num, "field 'bgPlateNum'");
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    btnSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the work below, so a second call always
    // hits the check above.
    CarEnterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every bound field leaves the activity holding no references to the views.
    target.llRoot = null;
    target.mTitleBar = null;
    target.mSegmentTab = null;
    target.tvLicenseInput1 = null;
    target.tvLicenseInput2 = null;
    target.tvLicenseInput3 = null;
    target.tvLicenseInput4 = null;
    target.tvLicenseInput5 = null;
    target.tvLicenseInput6 = null;
    target.tvLicenseInput7 = null;
    target.tvLicenseInput8 = null;
    target.tvPlateSelect = null;
    target.tvPlateEdit = null;
    target.llLicenseView = null;
    target.tvPlateEdit2 = null;
    target.tvPlateSelect2 = null;
    target.dBtnPlateNumber = null;
    target.dvPlateNumber = null;
    target.bgPlateNum = null;
    target.btnSure = null;

    // Listeners are removed so the views stop calling back into the activity once unbound.
    tvPlateSelectView.setOnClickListener(null);
    tvPlateSelectView = null;
    tvPlateEditView.setOnClickListener(null);
    tvPlateEditView = null;
    tvPlateEdit2View.setOnClickListener(null);
    tvPlateEdit2View = null;
    tvPlateSelect2View.setOnClickListener(null);
    tvPlateSelect2View = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
