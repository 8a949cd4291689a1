/*
 * Connects ParkingCardDetailActivity's view fields to the views of its layout and clears them
 * again. The constructor looks up each field by resource id under a root view and fails if a view
 * is missing or has another type. It attaches debounced click handlers to the pay-fee and
 * renewal-fee buttons, and both handlers call target.onViewClicked. Those two buttons are kept in
 * fields so that unbind can remove their listeners after it nulls every view field, and unbind
 * works once per binding.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.usercomponent.R;

public class ParkingCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private ParkingCardDetailActivity target;

  /**
   * The pay-fee button, held only so that unbind can remove its click listener.
   */
  private View view2131427520;

  /**
   * The renewal-fee button, held for the same reason.
   */
  private View view2131427522;

  @UiThread
  public ParkingCardDetailActivity_ViewBinding(ParkingCardDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingCardDetailActivity_ViewBinding(final ParkingCardDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the field in its message,
    // if the id is absent under source or the view is not of the given class.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.commomtitlebar, "field 'mTitleBar'", CommonTitleBar.class);
    target.tvParkCardTitle = Utils.findRequiredViewAsType(source, R.id.tv_park_card_title, "field 'tvParkCardTitle'", TextView.class);
    target.tvParkCardCarMaxNum = Utils.findRequiredViewAsType(source, R.id.tv_park_card_car_max_num, "field 'tvParkCardCarMaxNum'", TextView.class);
    target.tvParkCardCarNum = Utils.findRequiredViewAsType(source, R.id.tv_park_card_car_num, "field 'tvParkCardCarNum'", TextView.class);
    target.tvParkCardDuration = Utils.findRequiredViewAsType(source, R.id.tv_park_card_duration, "field 'tvParkCardDuration'", TextView.class);
    target.tvParkCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_card_money, "field 'tvParkCardMoney'", TextView.class);
    target.tvParkCardOriginMoney = Utils.findRequiredViewAsType(source, R.id.tv_park_card_origin_money, "field 'tvParkCardOriginMoney'", TextView.class);
    target.ivStatusParkCard = Utils.findRequiredViewAsType(source, R.id.iv_status_park_card, "field 'ivStatusParkCard'", ImageView.class);
    target.tvParkCardTime = Utils.findRequiredViewAsType(source, R.id.tv_park_card_time, "field 'tvParkCardTime'", TextView.class);
    target.clRootParkCard = Utils.findRequiredViewAsType(source, R.id.cl_root_park_card, "field 'clRootParkCard'", ConstraintLayout.class);
    target.tvParkCardCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_park_card_car_info, "field 'tvParkCardCarInfo'", TextView.class);
    target.tvParkCardEffectDate = Utils.findRequiredViewAsType(source, R.id.tv_park_card_effect_date, "field 'tvParkCardEffectDate'", TextView.class);
    target.tvParkCardLookParkNum = Utils.findRequiredViewAsType(source, R.id.tv_park_card_look_park_num, "field 'tvParkCardLookParkNum'", TextView.class);
    target.tvParkCardCarInfoTip = Utils.findRequiredViewAsType(source, R.id.tv_park_card_car_info_tip, "field 'tvParkCardCarInfoTip'", TextView.class);
    target.rvCarPlate = Utils.findRequiredViewAsType(source, R.id.rv_car_plate, "field 'rvCarPlate'", RecyclerView.class);
    target.clParkMore = Utils.findRequiredViewAsType(source, R.id.cl_park_more, "field 'clParkMore'", ConstraintLayout.class);
    target.tvLookMorePark = Utils.findRequiredViewAsType(source, R.id.tvLookMorePark, "field 'tvLookMorePark'", TextView.class);
    target.tvEmptyPark = Utils.findRequiredViewAsType(source, R.id.tvEmptyPark, "field 'tvEmptyPark'", TextView.class);
    target.tvLookMoreForSelfPark = Utils.findRequiredViewAsType(source, R.id.tvLookMoreForSelfPark, "field 'tvLookMoreForSelfPark'", TextView.class);
    target.llCardPark = Utils.findRequiredViewAsType(source, R.id.llCardPark, "field 'llCardPark'", LinearLayout.class);
    target.tvParkCardRuleInfo = Utils.findRequiredViewAsType(source, R.id.tv_park_card_rule_info, "field 'tvParkCardRuleInfo'", TextView.class);
    target.tvParkCardRuleContent = Utils.findRequiredViewAsType(source, R.id.tv_park_card_rule_content, "field 'tvParkCardRuleContent'", TextView.class);
    target.clParkCardAddCar = Utils.findRequiredViewAsType(source, R.id.cl_park_card_add_car, "field 'clParkCardAddCar'", ConstraintLayout.class);
    // Two-step lookup: the plain view is kept for the listener and then cast for the field. The
    // description names both the field and the method, so a missing view reports both.
    view = Utils.findRequiredView(source, R.id.btn_bottom_park_card_pay_fee, "field 'btnBottomParkCardPayFee' and method 'onViewClicked'");
    target.btnBottomParkCardPayFee = Utils.castView(view, R.id.btn_bottom_park_card_pay_fee, "field 'btnBottomParkCardPayFee'", Button.class);
    view2131427520 = view;
    // DebouncingOnClickListener ignores further clicks until the current one is handled and the
    // main loop re-enables it, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both buttons go to one onViewClicked, and the activity tells them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    target.tvParkCardCanBuyTip = Utils.findRequiredViewAsType(source, R.id.tvParkCardCanBuyTip, "field 'tvParkCardCanBuyTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_park_card_renewal_fee, "field 'btnBottomParkCardRenewalFee' and method 'onViewClicked'");
    target.btnBottomParkCardRenewalFee = Utils.castView(view, R.id.btn_bottom_park_card_renewal_fee, "field 'btnBottomParkCardRenewalFee'", Button.class);
    view2131427522 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Looked up as a TextView and given no click handler here, unlike the two fee buttons.
    target.btnBottomParkCardDel = Utils.findRequiredViewAsType(source, R.id.btn_bottom_park_card_del, "field 'btnBottomParkCardDel'", TextView.class);
    target.ivMerchantSpecial = Utils.findRequiredViewAsType(source, R.id.ivMerchantSpecial, "field 'ivMerchantSpecial'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken before this.target is cleared, so the field nulling below still has a
    // reference.
    ParkingCardDetailActivity target = this.target;
    if (target == null) {
      // This guard makes unbind a one-time call for each binding.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the fields drops the activity's references to the views once unbind has run.
    target.mTitleBar = null;
    target.tvParkCardTitle = null;
    target.tvParkCardCarMaxNum = null;
    target.tvParkCardCarNum = null;
    target.tvParkCardDuration = null;
    target.tvParkCardMoney = null;
    target.tvParkCardOriginMoney = null;
    target.ivStatusParkCard = null;
    target.tvParkCardTime = null;
    target.clRootParkCard = null;
    target.tvParkCardCarInfo = null;
    target.tvParkCardEffectDate = null;
    target.tvParkCardLookParkNum = null;
    target.tvParkCardCarInfoTip = null;
    target.rvCarPlate = null;
    target.clParkMore = null;
    target.tvLookMorePark = null;
    target.tvEmptyPark = null;
    target.tvLookMoreForSelfPark = null;
    target.llCardPark = null;
    target.tvParkCardRuleInfo = null;
    target.tvParkCardRuleContent = null;
    target.clParkCardAddCar = null;
    target.btnBottomParkCardPayFee = null;
    target.tvParkCardCanBuyTip = null;
    target.btnBottomParkCardRenewalFee = null;
    target.btnBottomParkCardDel = null;
    target.ivMerchantSpecial = null;

    // Removes the listeners, whose inner classes capture target, and then drops the button
    // references.
    view2131427520.setOnClickListener(null);
    view2131427520 = null;
    view2131427522.setOnClickListener(null);
    view2131427522 = null;
  }
}
