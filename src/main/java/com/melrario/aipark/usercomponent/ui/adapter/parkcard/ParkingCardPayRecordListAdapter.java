/*
 * Fills park card payment record rows. Each row shows the title, a date, the payment method and an
 * amount. A non-zero refundMoney turns the row into a refund entry: it takes the refund time,
 * refund amount and a different color.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardPayRecordEntity;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;

public class ParkingCardPayRecordListAdapter extends BaseQuickAdapter<ParkCardPayRecordEntity, ParkingCardPayRecordListAdapter.ViewHolder> {

    private Activity mActivity;

    public ParkingCardPayRecordListAdapter(Activity activity) {
        super(R.layout.user_item_park_card_record);
        mActivity = activity;
    }

    @Override
    protected void convert(ViewHolder holder, ParkCardPayRecordEntity entity) {
        holder.tvParkCardRecordPayTitle.setText(entity.parkCardTitle);
        // Any non-zero value counts as a refund. For example, refundMoney 500 shows refundTime,
        // formats 500 and uses color 77ADFE, while 0 shows payTime and actualAmount in 001a42.
        boolean hasRefund = entity.refundMoney != 0;
        holder.tvParkCardRecordDate.setText("支付日期：" + (hasRefund ? entity.refundTime : entity.payTime));//退款信息中为退款时间
        holder.tvParkCardRecordPayType.setText("支付方式：" + entity.payTypeDesc);
        holder.tvParkCardRecordMoney.setText("¥" + PriceUtils.formatFen2Yuan(hasRefund ? entity.refundMoney : entity.actualAmount));//退款信息中为退款金额
        int moneyResId = hasRefund ? R.color.common_color_77ADFE : R.color.common_color_001a42;
        // The color is set on every bind, so a recycled row never keeps the color of a refund or
        // payment it showed before.
        holder.tvParkCardRecordMoney.setTextColor(holder.itemView.getResources().getColor(moneyResId));
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R2.id.tv_park_card_record_pay_title)
        TextView tvParkCardRecordPayTitle;
        @BindView(R2.id.tv_park_card_record_date)
        TextView tvParkCardRecordDate;
        @BindView(R2.id.tv_park_card_record_pay_type)
        TextView tvParkCardRecordPayType;
        @BindView(R2.id.tv_park_card_record_money)
        TextView tvParkCardRecordMoney;

        ViewHolder(View view) {
            super(view);
            // Fills the four annotated fields from the row view, and throws if any of them is
            // missing from the layout.
            ButterKnife.bind(this, view);
        }

    }
}
