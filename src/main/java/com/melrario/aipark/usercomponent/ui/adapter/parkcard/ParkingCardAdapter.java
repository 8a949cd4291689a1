/*
 * Fills park card rows for a RecyclerView from ParkCardEntity items. Each bind takes one of two
 * layouts. A card with a non-empty name is shown as an offer: struck-through original price,
 * bindable car count, validity and the number of parks. A card without a name is shown as an owned
 * card: plate, status icon and background come from showRenewalFeeBtn and then from state. The
 * renewal button opens a payment dialog through the stored Activity. The delete button asks for
 * confirmation, calls deleteParkCard, and on success removes the row and posts an event once the
 * list is empty. Both layouts end by showing the actual amount paid.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import retrofit2.Call;

public class ParkingCardAdapter extends BaseQuickAdapter<ParkCardEntity, ParkingCardAdapter.ViewHolder> {

    /**
     * Host activity for the renewal payment dialog and the delete confirmation. The renewal click
     * does nothing when it is null.
     */
    private Activity mActivity;

    public ParkingCardAdapter(Activity activity) {
        // The item layout is inflated for each row, and the holder's constructor binds its views.
        super(R.layout.user_item_park_card);
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ParkCardEntity entity) {
        // Set before the branch, so the merchant badge follows storeParkCard in both layouts.
        holder.ivMerchantSpecial.setVisibility(entity.storeParkCard ? View.VISIBLE : View.GONE);
        // TextUtils.isEmpty is true for both null and "", so either one takes the owned-card
        // layout in the else branch.
        if (!TextUtils.isEmpty(entity.name)) {
            holder.tvParkCardTitle.setText(entity.name);
            // INVISIBLE keeps the car number's space in the layout, while GONE would let
            // neighbouring views move into it.
            holder.tvParkCardCarNum.setVisibility(View.INVISIBLE);
            holder.tvParkCardCarMaxNum.setText("可绑" + entity.carMaxNum + "辆车");
            holder.tvParkCardOriginMoney.setText("¥" + PriceUtils.formatFen2Yuan(entity.originalPrice));
            // setFlags replaces the paint's whole flag set with the strike-through flag alone.
            holder.tvParkCardOriginMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Status icon, pay and delete are hidden on offer rows, because a recycled holder may
            // still show them from an owned card.
            holder.ivStatusParkCard.setVisibility(View.GONE);
            holder.tvParkCardPay.setVisibility(View.GONE);
            holder.tvDelParkCard.setVisibility(View.GONE);
            // effectType 0 shows a fixed effectDate. Any other value shows a length in days plus
            // when the card starts after purchase.
            if (entity.effectType == 0) {
                holder.tvParkCardDuration.setText("有效期：" + entity.effectDate);
            } else {
                holder.tvParkCardDuration.setText("有效期：" + entity.validityPeriod + "天");
                String effectDay;
                // Maps the start delay to words: 0 gives "立即", 1 gives "次日", and 3 gives "3日", so
                // the text reads "生效日期：购买后3日生效". A negative value gives an empty word and
                // "生效日期：购买后生效".
                if (entity.effectDaysAfterBuy == 0) {
                    effectDay = "立即";
                } else if (entity.effectDaysAfterBuy == 1) {
                    effectDay = "次日";
                } else if (entity.effectDaysAfterBuy > 1) {
                    effectDay = entity.effectDaysAfterBuy + "日";
                } else {
                    effectDay = "";
                }
                holder.tvParkCardEffectDate.setText("生效日期：购买后" + effectDay + "生效");
            }
            holder.tvParkCardTime.setText(entity.parkCount + "家车场可用");
            holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_88_white));
        } else {
            holder.tvParkCardTitle.setText(entity.parkCardTitle);
            holder.tvParkCardCarNum.setVisibility(View.INVISIBLE);
            holder.tvParkCardCarMaxNum.setText("可绑" + entity.carMaxNum + "辆车");
            // The bindable car count shows only when changeType is 1. Otherwise it keeps its space
            // but stays invisible.
            if (entity.changeType == 1) {
                holder.tvParkCardCarMaxNum.setVisibility(View.VISIBLE);
            } else {
                holder.tvParkCardCarMaxNum.setVisibility(View.INVISIBLE);
            }
            holder.tvParkCardCarNum.setText("车牌号：" + entity.plateNumber);
            // Resets every state-dependent view before the branches below. Holders are recycled,
            // so without this a row could keep the pay or delete button, time text or background
            // of the card it showed before.
            holder.ivStatusParkCard.setVisibility(View.VISIBLE);
            holder.tvParkCardPay.setVisibility(View.GONE);
            holder.tvDelParkCard.setVisibility(View.GONE);
            holder.tvParkCardTime.setText("");
            holder.tvParkCardDuration.setText(entity.effectDate);
            holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
            // A renewal flag of 1 takes priority: state is not looked at, and the row always shows
            // the pay button with the first status icon and stateDesc.
            if (entity.showRenewalFeeBtn == 1) {
                holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                holder.tvParkCardPay.setVisibility(View.VISIBLE);
                holder.tvParkCardTime.setText(entity.stateDesc);
                holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFDBA6));
                holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                // A new listener is attached on each bind. It captures this entity, so a recycled
                // row pays for the card it currently shows.
                holder.tvParkCardPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mActivity == null) {
                            return;
                        }
                        DialogPaymentUtils.showParkCardRenewalFeePayDialog(mActivity, entity);
                    }
                });
            } else {
                // States 1 to 5 each choose an icon and a background. Any other state keeps the
                // defaults set above, and the icon keeps whichever image it last had.
                if (entity.state == 1) {
                    holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status2);
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                } else if (entity.state == 2) {
                    holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                } else if (entity.state == 3) {
                    holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                    holder.tvParkCardTime.setText(entity.stateDesc);
                    holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_FFDBA6));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
                } else if (entity.state == 4) {
                    // State 4 is the only state that shows the delete button. It also uses the
                    // inactive background.
                    holder.tvDelParkCard.setVisibility(View.VISIBLE);
                    holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status3);
                    holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_88_white));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
                    holder.tvDelParkCard.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除确认弹窗
                            CommonDialog.showTips(mActivity, "您确定要删除吗？",
                                    "确定", "取消", false, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            // The request carries only entity.parkCardIds, so a
                                            // delete covers whatever ids the server sent for this
                                            // card.
                                            ParkCardRequest request = new ParkCardRequest();
                                            request.parkCardIds = entity.parkCardIds;
                                            // The call is queued asynchronously. The row changes
                                            // only in onSuccess, so nothing is removed on screen
                                            // until the server responds.
                                            RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteParkCard(request).enqueue(new CommonCallback<CommonResponse<String>>() {
                                                @Override
                                                public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                                                    // Runs only after the server confirms. The card is
                                                    // looked up again, as its row may show another card
                                                    // by now or the list may have been reloaded.
                                                    int position = ParkingCardAdapter.this.mData.indexOf(entity);
                                                    // indexOf returns -1 when the card is no longer in
                                                    // the data, and then nothing is removed.
                                                    if (position >= 0) {
                                                        ParkingCardAdapter.this.mData.remove(position);
                                                        ParkingCardAdapter.this.notifyItemRemoved(position);
                                                    }
                                                    // Checked even when the card was not found. The
                                                    // ACTION_PARK_CARD_DEL event with true tells
                                                    // listeners on the event bus that the list is now
                                                    // empty.
                                                    if (ParkingCardAdapter.this.mData.size() == 0) {
                                                        UserActivityAction message = new UserActivityAction(UserActivityAction.ACTION_PARK_CARD_DEL, true);
                                                        AIparkEventBusManager.getInstance().sendMessage(message);
                                                    }
                                                }
                                            });
                                        }
                                    });
                        }
                    });
                } else if (entity.state == 5) {
                    holder.ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status5);
                    holder.tvParkCardTime.setTextColor(ContextCompat.getColor(mContext, R.color.common_color_88_white));
                    holder.clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
                }
            }
        }
        //实际支付金额
        holder.tvParkCardMoney.setText("¥" + PriceUtils.formatFen2Yuan(entity.actualAmount));
    }

    /**
     * The annotations use R2 ids, while the binding class looks the same views up by their R ids.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(R2.id.iv_status_park_card)
        ImageView ivStatusParkCard;
        @BindView(R2.id.ivMerchantSpecial)
        ImageView ivMerchantSpecial;
        @BindView(R2.id.tv_park_card_title)
        TextView tvParkCardTitle;
        @BindView(R2.id.tv_park_card_effect_date)
        TextView tvParkCardEffectDate;
        @BindView(R2.id.tv_park_card_duration)
        TextView tvParkCardDuration;
        @BindView(R2.id.tv_park_card_money)
        TextView tvParkCardMoney;
        @BindView(R2.id.tv_park_card_origin_money)
        TextView tvParkCardOriginMoney;
        @BindView(R2.id.tv_park_card_time)
        TextView tvParkCardTime;
        @BindView(R2.id.tv_del_park_card)
        TextView tvDelParkCard;
        @BindView(R2.id.tv_park_card_car_max_num)
        TextView tvParkCardCarMaxNum;
        @BindView(R2.id.tv_park_card_car_num)
        TextView tvParkCardCarNum;
        @BindView(R2.id.tv_park_card_pay)
        TextView tvParkCardPay;
        @BindView(R2.id.cl_root_park_card)
        ConstraintLayout clRootParkCard;

        ViewHolder(View view) {
            super(view);
            // Fills every annotated field through ParkingCardAdapter$ViewHolder_ViewBinding. The
            // call throws if a required view is missing from the row layout.
            ButterKnife.bind(this, view);
        }

    }
}
