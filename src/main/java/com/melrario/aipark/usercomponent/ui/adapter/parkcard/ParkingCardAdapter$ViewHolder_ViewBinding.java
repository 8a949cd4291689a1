/*
 * Binds the views of one park card list row to the fields of ParkingCardAdapter.ViewHolder, and
 * clears them again. ButterKnife.bind, called from the holder's constructor, uses this class to
 * fill the holder. The constructor does every lookup at once, and unbind reverses it. The binding
 * holds the holder only until unbind is called.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melrario.aipark.usercomponent.R;

public class ParkingCardAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks bindings that have already
   * been released.
   */
  private ParkingCardAdapter.ViewHolder target;

  public ParkingCardAdapter$ViewHolder_ViewBinding(ParkingCardAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class. If the
    // view is missing or has another type it throws, and the quoted field name appears in the
    // message. Any layout change to these ids or view types shows up here when the row is created.
    target.ivStatusParkCard = Utils.findRequiredViewAsType(source, R.id.iv_status_park_card, "field 'ivStatusParkCard'", ImageView.class);
    target.ivMerchantSpecial = Utils.findRequiredViewAsType(source, R.id.ivMerchantSpecial, "field 'ivMerchantSpecial'", ImageView.class);
    target.tvParkCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_park_card_title, "field 'tvParkCardTitle'", TextView.class);
    target.tvParkCardEffectDate = Utils.findRequiredViewAsType(source, R.id.tv_park_card_effect_date, "field 'tvParkCardEffectDate'", TextView.class);
    target.tvParkCardDuration = Utils.findRequiredViewAsType(source, R.id.tv_park_card_duration, "field 'tvParkCardDuration'", TextView.class);
    target.tvParkCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_card_money, "field 'tvParkCardMoney'", TextView.class);
    target.tvParkCardOriginMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_card_origin_money, "field 'tvParkCardOriginMoney'", TextView.class);
    target.tvParkCardTime = Utils.findRequiredViewAsType(source, R.id.tv_park_card_time, "field 'tvParkCardTime'", TextView.class);
    target.tvDelParkCard = Utils.findRequiredViewAsType(source, R.id.tv_del_park_card, "field 'tvDelParkCard'", TextView.class);
    target.tvParkCardCarMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_park_card_car_max_num, "field 'tvParkCardCarMaxNum'", TextView.class);
    target.tvParkCardCarNum = Utils.findRequiredViewAsType(source, R.id.tv_park_card_car_num, "field 'tvParkCardCarNum'", TextView.class);
    target.tvParkCardPay = Utils.findRequiredViewAsType(source, R.id.tv_park_card_pay, "field 'tvParkCardPay'", TextView.class);
    target.clRootParkCard = Utils.findRequiredViewAsType(source, R.id.cl_root_park_card, "field 'clRootParkCard'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    ParkingCardAdapter.ViewHolder target = this.target;
    // Clearing the reference before nulling the fields makes a second unbind call fail here
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled, so the holder no longer keeps the row's views.
    target.ivStatusParkCard = null;
    target.ivMerchantSpecial = null;
    target.tvParkCardTitle = null;
    target.tvParkCardEffectDate = null;
    target.tvParkCardDuration = null;
    target.tvParkCardMoney = null;
    target.tvParkCardOriginMoney = null;
    target.tvParkCardTime = null;
    target.tvDelParkCard = null;
    target.tvParkCardCarMaxNum = null;
    target.tvParkCardCarNum = null;
    target.tvParkCardPay = null;
    target.clRootParkCard = null;
  }
}
