/*
 * Butter Knife binding for one row of the pay-record list: it looks up the four text views in the
 * row's view and stores them on the holder. Only the constructor that takes a source view exists,
 * so the holder must pass its own item view. unbind nulls all four fields, and a second unbind
 * throws.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

/**
 * Assigns each ParkingCardPayRecordListAdapter.ViewHolder field from the item view, and clears them
 * in unbind.
 */
public class ParkingCardPayRecordListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ParkingCardPayRecordListAdapter.ViewHolder target;

  public ParkingCardPayRecordListAdapter$ViewHolder_ViewBinding(ParkingCardPayRecordListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the row layout or the view is not a TextView,
    // so all four ids must be present.
    target.tvParkCardRecordPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_park_card_record_pay_title, "field 'tvParkCardRecordPayTitle'", TextView.class);
    target.tvParkCardRecordDate = Utils.findRequiredViewAsType(source, R.id.tv_park_card_record_date, "field 'tvParkCardRecordDate'", TextView.class);
    target.tvParkCardRecordPayType = Utils.findRequiredViewAsType(source, R.id.tv_park_card_record_pay_type, "field 'tvParkCardRecordPayType'", TextView.class);
    target.tvParkCardRecordMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_card_record_money, "field 'tvParkCardRecordMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ParkingCardPayRecordListAdapter.ViewHolder target = this.target;
    // target is cleared before the fields, so a repeated unbind throws here instead of nulling
    // them again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvParkCardRecordPayTitle = null;
    target.tvParkCardRecordDate = null;
    target.tvParkCardRecordPayType = null;
    target.tvParkCardRecordMoney = null;
  }
}
