/*
 * Shows a list of parks, each with badges, name, distance, address, type, score, parking space
 * status and a navigation button. An optional selection mode is driven by public fields that the
 * owner sets: showCheckBox, selectParkList, maxSelectParkCount and onCheckChangedCallback. Ticking
 * a box updates entity.isSelected and the shared selectParkList, refuses selections beyond the
 * maximum, and reports the new count through the callback. The navigation button copies the
 * entity's start and end coordinates into a MapNaviVo and routes to the map route screen.
 */
package com.melrario.aipark.usercomponent.ui.adapter.parkcard;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;

import java.util.List;

public class ParkingCardFitParkListAdapter extends BaseQuickAdapter<ParkListEntity, BaseViewHolder> {


    /**
     * Used only to read the screen width when limiting the park name width.
     */
    private Activity mActivity;
    /**
     * 是否显示勾选框，true：显示
     */
    public boolean showCheckBox;
    /**
     * 已勾选的车场（为空时不处理勾选）
     */
    public List<ParkListEntity> selectParkList;
    /**
     * 最多可以勾选的车场数
     */
    public int maxSelectParkCount;
    /**
     * 勾选状态改变回调
     */
    public OnCheckChangedCallback onCheckChangedCallback;

    public ParkingCardFitParkListAdapter(Activity activity) {
        super(R.layout.user_item_park_card_fit_park_list);
        mActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder holder, ParkListEntity entity) {
        // In this adapter library, setGone shows the view when the flag is true and hides it with
        // GONE otherwise, so top 1 shows the recommend badge.
        holder.setGone(R.id.tv_recommend, entity.top == 1);
        //预约车场
        holder.setGone(R.id.tv_appointment, entity.appointmentState == 1);

        //勾选按钮
        RelativeLayout clCheck = holder.getView(R.id.clCheck);
        CheckBox cbCheckPark = holder.getView(R.id.cbCheckPark);
        // Tapping the whole check area toggles the box, which runs the change listener set below.
        clCheck.setOnClickListener(v -> {
            cbCheckPark.setChecked(!cbCheckPark.isChecked());
        });
        clCheck.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        View clParksItemHome = holder.getView(R.id.cl_parks_item_home);
        // Only the left padding changes: 0 with the checkbox, 16dp without it, so rows line up in
        // both modes.
        clParksItemHome.setPadding(showCheckBox ? 0 : ScreenUtil.dp2px(mContext, 16), clParksItemHome.getPaddingTop(), clParksItemHome.getPaddingRight(), clParksItemHome.getPaddingBottom());
        // The old listener is removed before the checked state is restored. Otherwise restoring a
        // recycled box would run the previous entity's listener and change selectParkList.
        cbCheckPark.setOnCheckedChangeListener(null);
        cbCheckPark.setChecked(entity.isSelected);
        cbCheckPark.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            // isSelected is updated even when selectParkList is null, so the box state survives
            // scrolling in both modes.
            entity.isSelected = isChecked;
            if (selectParkList == null) {
                return;
            }
            if (isChecked) {
                //勾选
                if (selectParkList.size() == maxSelectParkCount) {
                    // Unchecking here runs the listener again with false, which clears isSelected
                    // and removes the entity (not in the list, so nothing changes). Example: with
                    // a maximum of 3 and 3 already selected, a fourth tick is undone, a toast
                    // appears, and the callback reports 3 from that second call.
                    cbCheckPark.setChecked(false);
                    ToastUtils.showShortToast(mContext, "请取消已勾选车场才能继续选择");
                    return;
                }
                // The contains check keeps one entity from being added twice.
                if (!selectParkList.contains(entity)) {
                    selectParkList.add(entity);
                }
            } else {
                //取消勾选
                selectParkList.remove(entity);
            }
            //回调勾选状态改变
            if (onCheckChangedCallback != null) {
                onCheckChangedCallback.onChanged(selectParkList.size());
            }
        }));

        TextView tvParkName = holder.getView(R.id.tv_park_name);
        LinearLayout llIcons = holder.getView(R.id.ll_icons);
        if (!TextUtils.isEmpty(entity.parkName)) {
            holder.setText(R.id.tv_park_name, entity.parkName);
        }
        //距离
        holder.setText(R.id.tv_distance_park_detail, "距离" + StringUtils.formatDistance(entity.distance));

        //地址
        holder.setText(R.id.tv_address_park_detail, entity.parkAddress);
        //类型
        if (entity.parkType == 1 || entity.parkType == 2) {
            holder.setText(R.id.tv_park_type_detail, "  " + getParkType(4));
        } else {
            holder.setText(R.id.tv_park_type_detail, "  " + getParkType(entity.closedParkType));
        }

        // A score of 0 shows the no-comment text, a positive score shows stars and the number, and
        // a negative score hides all three.
        holder.setGone(R.id.tv_comment_no, entity.score == 0);
        holder.setGone(R.id.comment_star, entity.score > 0);
        holder.setGone(R.id.tv_comment_score, entity.score > 0);

        CommentStar star = holder.getView(R.id.comment_star);
        // The score is halved, so 9 gives 4.5 stars and "4.5分".
        star.setMark(entity.score / 2F);
        holder.setText(R.id.tv_comment_score, entity.score / 2F + "分");

        setParkDataForB(holder, entity);

        // Example: a 1080px screen, 300px of icons and 100dp at density 3 (300px) leave 480px for
        // the name.
        tvParkName.setMaxWidth(measure(llIcons));

        holder.getView(R.id.ll_navigation).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MapNaviVo vo = new MapNaviVo();
                        vo.endLatitude = entity.endLat;
                        vo.endLongitude = entity.endLng;
                        vo.startLatitude = entity.startLat;
                        vo.startLongitude = entity.startLng;
                        ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(vo);

                    }
                }
        );
    }

    /**
     * Sets the invoice badge and the parking space status text and color. A spaceType outside 0 to
     * 3 leaves the text and color from the row's previous bind.
     */
    private void setParkDataForB(BaseViewHolder holder, ParkListEntity entity) {

        holder.setGone(R.id.tv_invoice, entity.invoiceStatus == 1);

        //车位状态
        if (entity.spaceType == 0) {
            holder.setText(R.id.tv_park_status, "车位充足");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_0F6EFF));
        } else if (entity.spaceType == 1) {
            holder.setText(R.id.tv_park_status, "车位紧张");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_FF9E0D));
        } else if (entity.spaceType == 2) {
            holder.setText(R.id.tv_park_status, "车位已满");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_FF7E70));
        } else if (entity.spaceType == 3) {
            holder.setText(R.id.tv_park_status, "车位状态以车场实际情况为准");
            holder.setTextColor(R.id.tv_park_status, ContextCompat.getColor(mContext, R.color.common_color_808080));
        }
    }

    /**
     * @param ll_icons 两边icon的布局
     * @return 剩余部分给商户名宽度
     */
    private int measure(LinearLayout ll_icons) {
        // A spec of 0 is MeasureSpec.UNSPECIFIED, so the icons report the full width they would
        // like without any limit.
        ll_icons.measure(0, 0);
        int width = ll_icons.getMeasuredWidth();
        //取出屏幕宽度，另外留出100dp
        int screenWidth = ScreenUtil.getScreenWidth(mActivity);
        //剩下的给商户名称的
        return screenWidth - width - ScreenUtil.dp2px(mContext, 100);
    }

    /**
     * 停车场类型：1：地上；2：地下；3：地上/地下；4：路侧；其余：其他
     */
    public String getParkType(int type) {
        String str = "其他";
        switch (type) {
            case 1:
                str = "地上";
                break;
            case 2:
                str = "地下";
                break;
            case 3:
                str = "地上/地下";
                break;
            case 4:
                str = "路侧";
                break;
        }

        return str;
    }

    /**
     * 勾选状态改变
     */
    public interface OnCheckChangedCallback {
        /**
         * Receives the size of selectParkList after each change.
         */
        void onChanged(int selectCount);
    }
}
