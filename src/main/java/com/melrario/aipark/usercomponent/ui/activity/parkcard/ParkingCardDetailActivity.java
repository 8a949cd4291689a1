/*
 * Shows the detail page of a parking card in one of two modes, chosen by whether
 * parkCardEntity.name is empty: a card on sale (name present) or a card the user already holds
 * (name empty). initData injects the routed entity and then builds three parts: the plate grid
 * (setParkNumShowing), the applicable parks (setParkList) and the card fields (setParkCardData).
 * Plate selection lives in carList; carListTemp keeps plates added through the add-car page, and
 * lastCarList carries earlier selections across rebuilds that event-bus messages trigger after a
 * one-second delay. A purchase needs at least one selected plate, and for self-select cards a
 * chosen park list; a terms dialog then hands off to the payment dialog.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.payment.DialogPaymentUtils;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.dialog.CommonDialog;
import com.melrario.aipark.componentlibrary.ui.view.CommentStar;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ScreenUtil;
import com.melrario.aipark.componentlibrary.utils.StringUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@AIparkEventBus
@Route(path = UserRouterPath.ROUTER_PARKING_CARD_DETAIL, extras = 1)
public class ParkingCardDetailActivity extends MVCBaseActivity {
    @BindView(R2.id.commomtitlebar)
    CommonTitleBar mTitleBar;
    /**
     * 传递过来的停车卡数据
     */
    @Autowired
    public ParkCardEntity parkCardEntity;
    //车辆列表
    private List<CarEntity> carList = new ArrayList<>();
    //记录上一次车辆列表
    private List<CarEntity> lastCarList = new ArrayList<>();
    //临时车辆列表
    private List<CarEntity> carListTemp = new ArrayList<>();

    @BindView(R2.id.tv_park_card_title)
    TextView tvParkCardTitle;
    @BindView(R2.id.tv_park_card_car_num)
    TextView tvParkCardCarNum;
    @BindView(R2.id.tv_park_card_car_info)
    TextView tvParkCardCarInfo;
    @BindView(R2.id.tv_park_card_car_info_tip)
    TextView tvParkCardCarInfoTip;
    @BindView(R2.id.tv_park_card_car_max_num)
    TextView tvParkCardCarMaxNum;
    @BindView(R2.id.tv_park_card_time)
    TextView tvParkCardTime;
    @BindView(R2.id.tv_park_card_origin_money)
    TextView tvParkCardOriginMoney;
    @BindView(R2.id.tv_park_card_money)
    TextView tvParkCardMoney;
    @BindView(R2.id.iv_status_park_card)
    ImageView ivStatusParkCard;
    @BindView(R2.id.cl_park_card_add_car)
    ConstraintLayout clParkCardAddCar;
    @BindView(R2.id.btn_bottom_park_card_del)
    TextView btnBottomParkCardDel;
    @BindView(R2.id.btn_bottom_park_card_pay_fee)
    Button btnBottomParkCardPayFee; //购买停车卡
    @BindView(R2.id.btn_bottom_park_card_renewal_fee)
    Button btnBottomParkCardRenewalFee; //续费停车卡
    @BindView(R2.id.rv_car_plate)
    RecyclerView rvCarPlate; // 车牌列表
    @BindView(R2.id.cl_root_park_card)
    ConstraintLayout clRootParkCard;
    @BindView(R2.id.tv_park_card_duration)
    TextView tvParkCardDuration;
    @BindView(R2.id.tv_park_card_effect_date)
    TextView tvParkCardEffectDate;
    @BindView(R2.id.tvParkCardCanBuyTip)
    TextView tvParkCardCanBuyTip;
    @BindView(R2.id.tv_park_card_look_park_num)
    TextView tvParkCardLookParkNum;
    @BindView(R2.id.tv_park_card_rule_info)
    TextView tvParkCardRuleInfo;
    @BindView(R2.id.tv_park_card_rule_content)
    TextView tvParkCardRuleContent;
    @BindView(R2.id.cl_park_more)
    ConstraintLayout clParkMore;
    @BindView(R2.id.tvLookMorePark)
    TextView tvLookMorePark;
    @BindView(R2.id.tvLookMoreForSelfPark)
    TextView tvLookMoreForSelfPark;

    @BindView(R2.id.llCardPark)
    LinearLayout llCardPark; // 停车卡适用的车场
    @BindView(R2.id.tvEmptyPark)
    TextView tvEmptyPark; // 空车场提示


    @BindView(R2.id.ivMerchantSpecial)
    ImageView ivMerchantSpecial;


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(true).statusBarColor(R.color.common_color_E3EEFF)
                .statusBarDarkFont(true).navigationBarColor(com.melrario.aipark.componentlibrary.R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f).init();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_parking_card_detail;
    }

    @Override
    protected void initData() {
        // Must run first, because the four setup calls that follow all read parkCardEntity without
        // a null check.
        ARouter.getInstance().inject(this);
        // Only wires labels and click handlers. The park rows themselves come from setParkList,
        // which may later hide tvLookMoreForSelfPark again or detach the clParkMore listener.
        initSelfParkView();
        setParkNumShowing();
        setParkList();
        setParkCardData();
    }

    private void initSelfParkView() {
        // Self-select cards open the park list in choosing mode (second argument true) only while
        // isBuyInCard is false; a bought card only shows its list under the label "更多".
        if (parkCardEntity.isSelfSelectPark()) {
            // 如果是已经购买或者内部规则要修改 则不能重新选车场 跳转到原来列表
            tvLookMorePark.setText(parkCardEntity.isBuyInCard ? "更多" : "选择车场");
            tvLookMoreForSelfPark.setOnClickListener(v -> {
                // The lambda reads selectSelectedParkList when tapped, not when wired, so parks
                // chosen earlier on the list page are sent back to it. Before any choice it passes
                // null.
                ARouterManager.UserComponent.skipToParkingCardFitParkListActivity(parkCardEntity.parkCardRuleId, !parkCardEntity.isBuyInCard, selectSelectedParkList , parkCardEntity.parkNumber , parkCardEntity.parkCardId);
            });
        } else {
            tvLookMoreForSelfPark.setVisibility(View.GONE);
            tvLookMorePark.setText("更多");
        }
        // Same routing as the self-select link; choosing mode is on only for a self-select card
        // that is not yet bought, so regular cards always open a read-only list.
        clParkMore.setOnClickListener(v -> {
            ARouterManager.UserComponent.skipToParkingCardFitParkListActivity(parkCardEntity.parkCardRuleId, parkCardEntity.isSelfSelectPark() && !parkCardEntity.isBuyInCard, selectSelectedParkList , parkCardEntity.parkNumber , parkCardEntity.parkCardId);
        });
    }

    // 停车卡数据设定
    public void setParkCardData() {

        // Fills the card area. A non-empty name selects the on-sale layout; an empty name selects
        // the owned-card layout, which takes its title from parkCardTitle.
        ivMerchantSpecial.setVisibility(parkCardEntity.storeParkCard ? View.VISIBLE :  View.GONE);

        // On-sale branch. The plate-number line is hidden and the bind limit is shown twice, once
        // as a label and once as a tip.
        if (!TextUtils.isEmpty(parkCardEntity.name)) {
            //设定停车卡数据
            tvParkCardTitle.setText(parkCardEntity.name);
            tvParkCardCarNum.setVisibility(View.INVISIBLE);
            tvParkCardCarInfo.setText("绑定车辆");
            tvParkCardCarMaxNum.setText("可绑" + parkCardEntity.carMaxNum + "辆车");
            tvParkCardCarInfoTip.setText("一张卡最多可绑" + parkCardEntity.carMaxNum + "辆车");
            ivStatusParkCard.setVisibility(View.GONE);
            // Amounts go through PriceUtils.formatFen2Yuan, so originalPrice and actualAmount are
            // held in fen, the smallest unit.
            tvParkCardOriginMoney.setText("¥" + PriceUtils.formatFen2Yuan(parkCardEntity.originalPrice));
            tvParkCardOriginMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // effectType 0 shows the fixed effectDate string. Any other value shows a length in
            // days and a start offset counted from purchase.
            if (parkCardEntity.effectType == 0) {
                tvParkCardDuration.setText("有效期：" + parkCardEntity.effectDate);
            } else {
                tvParkCardDuration.setText("有效期：" + parkCardEntity.validityPeriod + "天");
                String date;
                // Start offset text, for example 0 gives "立即", 1 gives "次日" and 3 gives "3日". A
                // negative value gives an empty string, so the label reads "购买后生效".
                if (parkCardEntity.effectDaysAfterBuy == 0) {
                    date = "立即";
                } else if (parkCardEntity.effectDaysAfterBuy == 1) {
                    date = "次日";
                } else if (parkCardEntity.effectDaysAfterBuy > 1) {
                    date = parkCardEntity.effectDaysAfterBuy + "日";
                } else {
                    date = "";
                }
                tvParkCardEffectDate.setText("生效日期：" + "购买后" + date + "生效");
            }
            tvParkCardMoney.setText("¥" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount));
            //未购买设定
            clParkCardAddCar.setVisibility(View.VISIBLE);
            // Exactly one of the buy button and the cannot-buy tip is visible, driven by canBuy.
            btnBottomParkCardPayFee.setVisibility(parkCardEntity.canBuy ? View.VISIBLE : View.GONE);
            tvParkCardCanBuyTip.setVisibility(parkCardEntity.canBuy ? View.GONE : View.VISIBLE);
            // In this mode tvParkCardTime shows the count of usable parks. In the owned mode it is
            // set only when state is 3.
            tvParkCardTime.setText(parkCardEntity.parkCount + "家车场可用");
            tvParkCardTime.setTextColor(ContextCompat.getColor(this, R.color.common_color_88_white));


        } else {
            //设定我的停车卡
            tvParkCardTitle.setText(parkCardEntity.parkCardTitle);
            // Owned-card branch. The pay button is hidden, and the default background is set
            // before the state checks, which may replace it.
            tvParkCardCarInfo.setText("已绑定车辆");
            tvParkCardCarNum.setVisibility(View.INVISIBLE);
            tvParkCardCarMaxNum.setText("可绑" + parkCardEntity.carMaxNum + "辆车");
            // changeType 1 shows the bind limit. The same flag gates the add tile in
            // setParkNumShowing and the renewal button below.
            if (parkCardEntity.changeType == 1) {
                tvParkCardCarMaxNum.setVisibility(View.VISIBLE);
            } else {
                tvParkCardCarMaxNum.setVisibility(View.INVISIBLE);
            }
            tvParkCardCarInfoTip.setVisibility(View.GONE);
            ivStatusParkCard.setVisibility(View.VISIBLE);
            tvParkCardCarNum.setText("车牌号：" + parkCardEntity.plateNumber);
            tvParkCardDuration.setText(parkCardEntity.effectDate);
            tvParkCardMoney.setText("¥" + PriceUtils.formatFen2Yuan(parkCardEntity.actualAmount));
            clParkCardAddCar.setVisibility(View.VISIBLE);
            btnBottomParkCardPayFee.setVisibility(View.GONE);
            clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);

            // States 1 and 2 keep the default background with different status icons. State 3
            // shows stateDesc in the time field. States 4 and 5 switch to the inactive background.
            // Any other value keeps the default background and the icon from the layout.
            if (parkCardEntity.state == 1) {
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status2);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
            } else if (parkCardEntity.state == 2) {
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_bg);
            } else if (parkCardEntity.state == 3) {
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status1);
                tvParkCardTime.setText(parkCardEntity.stateDesc);
            } else if (parkCardEntity.state == 4) {
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status3);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
                //可删除停车卡
                btnBottomParkCardDel.setVisibility(View.VISIBLE);
                // Only state 4 gets a delete action. The user confirms, deleteParkCard is sent
                // with parkCardIds, and on success ACTION_PARK_CARD_DEL is broadcast and the page
                // closes.
                btnBottomParkCardDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog.showTips(mActivity, "您确定要删除吗？", "确定", "取消", false,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ParkCardRequest pr = new ParkCardRequest();
                                        pr.parkCardIds = parkCardEntity.parkCardIds;
                                        RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteParkCard(pr).enqueue(new CommonCallback<CommonResponse<String>>() {
                                            @Override
                                            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                                                //通知停车卡已删除
                                                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_PARK_CARD_DEL, true));
                                                finish();
                                            }

                                            @Override
                                            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMessage) {
                                                // Failure is left entirely to CommonCallback's own
                                                // handling; the page stays open and nothing local is
                                                // reset.
                                                super.onFail(call, errorCode, errorMessage);
                                            }
                                        });

                                    }
                                });

                    }
                });

            } else if (parkCardEntity.state == 5) {
                ivStatusParkCard.setImageResource(R.mipmap.user_park_card_status5);
                clRootParkCard.setBackgroundResource(R.mipmap.user_park_card_no_work_bg);
            }

            // Both conditions must hold. This code never sets the button to GONE, so in every
            // other case it keeps the visibility given in the layout.
            if (parkCardEntity.changeType == 1 && parkCardEntity.showRenewalFeeBtn == 1) {
                btnBottomParkCardRenewalFee.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setParkList() {
        // 可自选车场且 isBuyInCard 为 false 时不请求车场列表，只处理空提示
        if (parkCardEntity.isSelfSelectPark() && !parkCardEntity.isBuyInCard) {
            // A self-select card that is not yet bought has no server park list. The area stays
            // empty until ACTION_SELECTED_PARK_LIST fills it, and only the empty tip is updated
            // here.
            showEmptySelfPark();
            return;
        }

        ParkCardRequest pr = new ParkCardRequest();
        pr.parkCardRuleId = parkCardEntity.parkCardRuleId;
        // Sends the current position after MapUtil.transToMyLnglat conversion. The request also
        // carries the rule id and the card id.
        pr.latitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLatitude); //纬度
        pr.longitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLongtitude); //经度
        pr.parkCardId = parkCardEntity.parkCardId;
        // The response arrives asynchronously, so rows appear after setParkCardData has already
        // run.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardScope(pr).enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, CommonResponse<List<ParkListByPositionRespEntity>> response) {
                // 适用车场 单独显示
                if (response.value != null && response.value.size() > 0) {
                    // Clears old rows before adding new ones, so a repeated load does not stack
                    // duplicate parks.
                    llCardPark.removeAllViews();
                    if (parkCardEntity.isSelfSelectPark()) {
                        // 自选车场 选择车场 需要显示3个停车场 else 只需要显示1个
                        int showParkNum = Math.min(3, response.value.size());
                        // Self-select cards preview up to three parks. For example, 5 results give
                        // 3 rows, a visible "more" link for self-select and the count "(5)".
                        for (int i = 0; i < showParkNum; i++) {
                            ParkListEntity entity = transferToParkListEntity(response.value.get(i));
                            setParkItemData(entity); // 有自选区域车场
                        }
                        tvLookMoreForSelfPark.setVisibility(response.value.size() > 3 ? View.VISIBLE : View.GONE);
                    } else {
                        // 显示一个
                        ParkListEntity entity = transferToParkListEntity(response.value.get(0));
                        // A regular card previews only the first park, and the self-select link
                        // stays hidden whatever the size.
                        setParkItemData(entity); // 没有自选区域车场
                        tvLookMoreForSelfPark.setVisibility(View.GONE);
                    }
                    // The count shows the full result size, not the number of rows drawn.
                    tvParkCardLookParkNum.setText("(" + response.value.size() + ")");
                    tvLookMorePark.setVisibility(View.VISIBLE);
                } else {
                    // With no parks, the header link is hidden and tapping clParkMore no longer
                    // opens the list page.
                    tvLookMorePark.setVisibility(View.GONE);
                    // Removes the listener set in initSelfParkView, so an empty list cannot be
                    // opened.
                    clParkMore.setOnClickListener(null);
                    // 自选车场时显示空车场提示
                    tvEmptyPark.setVisibility(parkCardEntity.isSelfSelectPark() ? View.VISIBLE : View.GONE);
                }
            }

            // Failures are ignored here; the park area keeps whatever it showed before.
            @Override
            public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorMessage) {

            }
        });

    }

    // 自选车场显示 不可选,没选 则 空
    private void showEmptySelfPark() {
        // The empty tip appears only for a self-select card that is not bought and has no chosen
        // parks, whether the list is null or of size 0. Every other case hides it.
        if (parkCardEntity.isSelfSelectPark()) {
            tvEmptyPark.setVisibility((parkCardEntity.isBuyInCard || (selectSelectedParkList != null && selectSelectedParkList.size() != 0)) ? View.GONE : View.VISIBLE);
        } else {
            tvEmptyPark.setVisibility(View.GONE);
        }
    }

    // 添加一个适用车场条目
    private void setParkItemData(ParkListEntity itemEntity) {
        // Inflates one park row, binds its fields and click handlers, and appends it to
        // llCardPark. Callers clear the container first when they redraw.
        View itemView = View.inflate(this, R.layout.user_layout_item_park, null);
        TextView tvParkName = itemView.findViewById(R.id.tv_park_name);
        ImageView tvRecommend = itemView.findViewById(R.id.tv_recommend);
        LinearLayout llIcons = itemView.findViewById(R.id.ll_icons);
        TextView tvInvoice = itemView.findViewById(R.id.tv_invoice);
        TextView tvAppointment = itemView.findViewById(R.id.tv_appointment);
        TextView tvDistanceParkDetail = itemView.findViewById(R.id.tv_distance_park_detail);
        TextView tvAddressParkDetail = itemView.findViewById(R.id.tv_address_park_detail);
        TextView tvCommentNo = itemView.findViewById(R.id.tv_comment_no);
        CommentStar commentStar = itemView.findViewById(R.id.comment_star);
        TextView tvCommentScoure = itemView.findViewById(R.id.tv_comment_score);
        TextView tvParkTypeDetail = itemView.findViewById(R.id.tv_park_type_detail);
        TextView tvParkStatus = itemView.findViewById(R.id.tv_park_status); //车场状态
        // An empty name keeps the layout's default text instead of blanking it.
        if (!TextUtils.isEmpty(itemEntity.parkName)) {
            tvParkName.setText(itemEntity.parkName);
        }
        tvDistanceParkDetail.setText("距离" + StringUtils.formatDistance(itemEntity.distance));
        tvAddressParkDetail.setText(itemEntity.parkAddress);
        // Park types 1 and 2 are labelled with getParkType(4). Other parks use closedParkType, and
        // unknown codes fall to "其他".
        if (itemEntity.parkType == 1 || itemEntity.parkType == 2) {
            tvParkTypeDetail.setText("  " + getParkType(4));
        } else {
            tvParkTypeDetail.setText("  " + getParkType(itemEntity.closedParkType));
        }
        tvRecommend.setVisibility(itemEntity.top == 1 ? View.VISIBLE : View.GONE);
        //判断车场是否支持预约
        tvAppointment.setVisibility(itemEntity.appointmentState == 1 ? View.VISIBLE : View.GONE);
        // The score is on a scale twice the star scale. For example, 8.0 shows "4.0分" and four
        // stars; 0 shows the no-rating text; a negative score hides all three views.
        tvCommentNo.setVisibility(itemEntity.score == 0.0f ? View.VISIBLE : View.GONE);
        tvCommentScoure.setVisibility(itemEntity.score > 0.0f ? View.VISIBLE : View.GONE);
        tvCommentScoure.setText("" + itemEntity.score / 2 + "分");
        commentStar.setVisibility(itemEntity.score > 0.0f ? View.VISIBLE : View.GONE);
        commentStar.setMark(itemEntity.score / 2);
        tvInvoice.setVisibility(itemEntity.invoiceStatus == 1 ? View.VISIBLE : View.GONE);
        // Maps spaceType 0 to 3 to a label and colour. Any other value leaves the layout's default
        // status text.
        if (itemEntity.spaceType == 0) {
            //充足
            tvParkStatus.setText("车位充足");
            tvParkStatus.setTextColor(ContextCompat.getColor(this, R.color.common_color_0F6EFF));
        } else if (itemEntity.spaceType == 1) {
            //紧张
            tvParkStatus.setText("车位紧张");
            tvParkStatus.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF9E0D));
        } else if (itemEntity.spaceType == 2) {
            //已满
            tvParkStatus.setText("车位已满");
            tvParkStatus.setTextColor(ContextCompat.getColor(this, R.color.common_color_FF7E70));
        } else if (itemEntity.spaceType == 3) {
            //车位状态以车场实际情况为准
            tvParkStatus.setText("车位状态以车场实际情况为准");
            tvParkStatus.setTextColor(ContextCompat.getColor(this, R.color.common_color_808080));
        }


        // Measuring with 0, 0 (UNSPECIFIED) gives the icon strip's natural width before layout.
        // For example, a 1080 px screen, a 200 px strip and 100 dp at density 3 (300 px) cap the
        // name at 580 px.
        llIcons.measure(0, 0);
        //设置车场名最大宽度
        tvParkName.setMaxWidth(ScreenUtil.getScreenWidth(mActivity) - llIcons.getMeasuredWidth() - ScreenUtil.dp2px(this, 100));
        // Taps within 1000 ms of the last one are dropped, so the detail page opens once.
        itemView.setOnClickListener(v -> {
            if (AppUtils.isFastDoubleClick(1000)) return;
            ARouterManager.HomeComponent.skipToParkListDetailsActivity(itemEntity);
        });

        //导航点击事件
        itemView.findViewById(R.id.ll_navigation_park_card).setOnClickListener(v -> {
            // Navigation starts from the stored latitude and longtitude fields, not the current*
            // ones used for the park request. The end point is converted with transToGaodeLatlog
            // from the entity's own coordinates.
            MapNaviVo itemMapNaviVo = new MapNaviVo();
            itemMapNaviVo.startLatitude = UserManager.getLocation(mActivity).latitude;
            itemMapNaviVo.startLongitude = UserManager.getLocation(mActivity).longtitude;
            itemMapNaviVo.endLatitude = MapUtil.transToGaodeLatlog(itemEntity.latitude);
            itemMapNaviVo.endLongitude = MapUtil.transToGaodeLatlog(itemEntity.longitude);
            ARouterManager.HomeComponent.skipToAIparkAmapRouteActivity(itemMapNaviVo);
        });
        // Rows are appended in call order, so the first server result or the first chosen park
        // shows at the top.
        llCardPark.addView(itemView);
    }

    /**
     * Rebuilds the plate grid from scratch on every call. It runs on initial load and again after
     * each bind, delete or update event.
     */
    public void setParkNumShowing() {
        //设置车场数据
        carList.clear();
        // On-sale mode takes the user's cars from UserManager and replaces the list object. Owned
        // mode copies the plates returned with the card into the cleared list.
        if (!TextUtils.isEmpty(parkCardEntity.name)) {
            //从用户管理中取出车辆列表
            carList = UserManager.getCarList(this);
        } else {
            //从后台返回的车列表给出
            for (int i = 0; i < parkCardEntity.plateList.size(); i++) {
                carList.add(parkCardEntity.plateList.get(i));
            }
        }

        // Base plates are marked bound and use view type 0, the plate row.
        for (int i = 0; i < carList.size(); i++) {
            carList.get(i).isBind = true;
            carList.get(i).itemType = 0;
        }
        //加入临时添加的车辆
        for (int i = 0; i < carListTemp.size(); i++) {
            // Locally added plates are appended after the base ones. Only in owned mode are they
            // forced to bound, which hides their edit icon in the adapter.
            if (TextUtils.isEmpty(parkCardEntity.name)) {
                carListTemp.get(i).isBind = true;
            }
            carList.add(carListTemp.get(i));
        }
        // Owned mode: every plate is drawn disabled. The add tile (view type 1) appears only when
        // changeType is 1 and the plate count is below carMaxNum, for example one plate against a
        // limit of 2.
        if (TextUtils.isEmpty(parkCardEntity.name)) {
            // 灰色 其实就是不能点击
            for (int i = 0; i < carList.size(); i++) {
                carList.get(i).isClickAble = false;
            }
            // changeType 为 1 且未达可绑上限时加入添加车的按钮
            if (parkCardEntity.changeType == 1 && carList.size() < parkCardEntity.carMaxNum)
            {
                CarEntity carEntity = new CarEntity();
                carEntity.itemType = 1;
                carList.add(carEntity);
            }
        } else {
            // On-sale mode counts only the locally added plates against carMaxNum, so the add tile
            // stays while fewer than carMaxNum cars were added on this page.
            if (carListTemp.size() < parkCardEntity.carMaxNum) {
                CarEntity carEntity = new CarEntity();
                carEntity.itemType = 1;
                carList.add(carEntity); //加入添加车的按钮
            }
        }
        //将原来选中车辆状态进行还原
        for (int i = 0; i < lastCarList.size(); i++) {
            // Restores earlier selection by matching plate number and plate colour. The old object
            // replaces the fresh one, so isSelect, isUnEnable and the other flags carry over.
            for (int j = 0; j < carList.size(); j++) {
                //如果车牌号和车牌颜色相同，则选择上一次的选择项
                if (lastCarList.get(i).plateNumber.equals(carList.get(j).plateNumber) && lastCarList.get(i).plateColor == carList.get(j).plateColor) {
                    carList.set(j, lastCarList.get(i));
                }
            }
        }
        //计算选择车辆辆数 是否已经超过可绑车辆辆数 需要置灰未选车辆
        int selectCarNum = 0;
        // Recounts selection after the restore. With a limit of 1 and one selected plate, every
        // unselected entry is marked isUnEnable and drawn grey.
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isSelect) {
                selectCarNum++;
            }
        }
        if (selectCarNum >= parkCardEntity.carMaxNum) {
            for (int j = 0; j < carList.size(); j++) {
                carList.get(j).isUnEnable = !carList.get(j).isSelect;
            }
        }
        // A new adapter is built over carList on each rebuild. Clicks mutate the same list and
        // then re-render.
        CarPlateAdapter carPlateAdapter = new CarPlateAdapter(carList);
        // 每次刷新都会走到这里，间距只加一次
        if (rvCarPlate.getItemDecorationCount() == 0) {
            // Guarded so repeated rebuilds do not stack extra spacing on the same RecyclerView.
            rvCarPlate.addItemDecoration(new SpaceItemDecoration());
        }
        rvCarPlate.setAdapter(carPlateAdapter);
        // Toggling happens in refreshCarPlateState against carList; replaceData then redraws the
        // items with the changed flags.
        carPlateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                refreshCarPlateState(position);
                carPlateAdapter.replaceData(carList);
            }
        });
    }

    /**
     * View type 0 renders a plate chip and type 1 the add tile. CarEntity.itemType chooses between
     * them.
     */
    class CarPlateAdapter extends BaseMultiItemQuickAdapter<CarEntity, BaseViewHolder> {
        CarPlateAdapter(List<CarEntity> data) {
            super(data);
            addItemType(0, R.layout.user_item_parkcard_car);
            addItemType(1, R.layout.user_item_parkcard_car_add);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarEntity item) {
            // Plate chip. Its enabled state follows isClickAble, the edit icon shows only for
            // plates not marked bound, and the tick shows only when selected.
            switch (helper.getItemViewType()) {
                case 0:
                    helper.getView(R.id.cl_park_card_car_num).setEnabled(item.isClickAble); // 是否可点击
                    helper.setGone(R.id.iv_add, !item.isBind);
                    helper.setGone(R.id.iv_selected, item.isSelect);
                    helper.setBackgroundRes(R.id.cl_park_card_car_num, item.isSelect ? R.drawable.common_shape_car_bg_true : R.drawable.common_shape_car_bg_false);
                    helper.setText(R.id.tv_park_card_car_plate, item.plateNumber);
                    // Grey wins for an unselected plate at the limit. Otherwise the primary colour
                    // marks a selected plate and the dark colour an unselected one.
                    if (!item.isSelect && item.isUnEnable) {
                        helper.setTextColor(R.id.tv_park_card_car_plate, ParkingCardDetailActivity.this.getResources().getColor(R.color.common_color_a6b4c9));
                    } else {
                        helper.setTextColor(R.id.tv_park_card_car_plate, item.isSelect ? ParkingCardDetailActivity.this.getResources().getColor(R.color.common_colorPrimary) : ParkingCardDetailActivity.this.getResources().getColor(R.color.common_color_001a42));
                    }
                    // Opens the add-car page with pageType 5 and the plate as both current and
                    // original values. ACTION_BIND_CAR_LOCAL_UPDATE later finds the row by the
                    // original pair.
                    helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddCarVo addCarVo = new AddCarVo();
                            addCarVo.pageType = 5;
                            addCarVo.isSelect = item.isSelect;
                            addCarVo.plateColor = item.plateColor;
                            addCarVo.originalPlateColor = item.plateColor;
                            addCarVo.plateNumber = item.plateNumber;
                            addCarVo.originalPlateNumber = item.plateNumber;
                            ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
                        }
                    });
                    break;
                case 1:
                    // In owned mode the add tile also sends parkCardId and isAddCar, so the
                    // add-car page works against this card. On-sale mode sends only pageType 5.
                    helper.getView(R.id.ll_park_card_car).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddCarVo addCarVo = new AddCarVo();
                            addCarVo.pageType = 5;
                            if (TextUtils.isEmpty(parkCardEntity.name)) {
                                addCarVo.parkCardId = parkCardEntity.parkCardId;
                                addCarVo.isAddCar = true;
                            }
                            ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
                        }
                    });
                    break;
            }
        }
    }

    /**
     * Toggles selection at position while keeping at most carMaxNum selected, then updates
     * isUnEnable on every entry.
     */
    private void refreshCarPlateState(int position) {
        int selectCarNum = 0;
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isSelect) {
                selectCarNum++;
            }
        }
        // Selecting beyond the limit is refused silently. Deselecting is always allowed.
        if (!carList.get(position).isSelect && selectCarNum >= parkCardEntity.carMaxNum) {
            return;
        }
        carList.get(position).isSelect = !carList.get(position).isSelect;
        if (carList.get(position).isSelect) {
            selectCarNum++;
            // Reaching the limit greys every unselected plate. For example, with a limit of 2 and
            // one selected, tapping a second plate makes the count 2 and greys the rest.
            if (selectCarNum >= parkCardEntity.carMaxNum) {
                for (int j = 0; j < carList.size(); j++) {
                    carList.get(j).isUnEnable = !carList.get(j).isSelect;
                }
                return;
            }
        }
        // Reached after a deselect or a select still under the limit, so all plates become enabled
        // again.
        for (int j = 0; j < carList.size(); j++) {
            carList.get(j).isUnEnable = false;
        }
    }

    /**
     * Runs on the main thread, so the view and list changes below need no extra hand-off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof UserActivityAction) {
            if (action.getType().equals(UserActivityAction.ACTION_BIND_CAR_LOCAL_SUCCESS)) {
                // Waits one second, then snapshots the current plate rows into lastCarList to keep
                // their selection, adds the new car to carListTemp and rebuilds.
                rvCarPlate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastCarList.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                lastCarList.add(carList.get(i));
                            }
                        }
                        CarEntity actionData = (CarEntity) action.getData();
                        carListTemp.add(actionData);
                        setParkNumShowing();
                    }
                }, 1000);
            } else if (action.getType().equals(UserActivityAction.ACTION_BIND_CAR_LOCAL_DEL)) {
                rvCarPlate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        lastCarList.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                lastCarList.add(carList.get(i));
                            }
                        }
                        // Removes each temporary plate whose number and colour match the deleted
                        // car. The snapshot taken first keeps selection on the remaining plates.
                        CarEntity actionData = (CarEntity) action.getData();
                        for (int i = 0; i < carListTemp.size(); i++) {
                            if (carListTemp.get(i).plateNumber.equals(actionData.plateNumber) && carListTemp.get(i).plateColor == actionData.plateColor) {
                                carListTemp.remove(i);
                            }
                        }
                        setParkNumShowing();
                    }
                }, 1000);
            } else if (action.getType().equals(UserActivityAction.ACTION_BIND_CAR_LOCAL_UPDATE)) {
                rvCarPlate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Replaces rows matching the original number and colour with the updated
                        // entity before the snapshot, so the rebuild matches on the new plate. The
                        // temporary list is updated the same way so the change survives the
                        // rebuild.
                        CarEntity actionData = (CarEntity) action.getData();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0 && carList.get(i).plateNumber.equals(actionData.originalPlateNumber) && carList.get(i).plateColor == actionData.originalPlateColor) {
                                carList.set(i, actionData);
                            }
                        }
                        lastCarList.clear();
                        for (int i = 0; i < carList.size(); i++) {
                            if (carList.get(i).itemType == 0) {
                                lastCarList.add(carList.get(i));
                            }
                        }
                        for (int i = 0; i < carListTemp.size(); i++) {
                            if (carListTemp.get(i).plateNumber.equals(actionData.originalPlateNumber) && carListTemp.get(i).plateColor == actionData.originalPlateColor) {
                                carListTemp.set(i, actionData);
                            }
                        }
                        setParkNumShowing();
                    }
                }, 1000);
            } else if (action.getType().equals(UserActivityAction.ACTION_PAYMENT_SUCCESS)) {

                // After a successful payment the page closes with the same one-second delay.
                rvCarPlate.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //支付成功后结束本页面
                        finish();
                    }
                }, 1000);
            } else if(action.getType().equals(UserActivityAction.ACTION_SELECTED_PARK_LIST)) {
                Object data = action.getData();
                // The chosen parks replace the current rows. At most three are drawn, the count
                // shows the full size and the empty tip is rechecked.
                if(data instanceof ArrayList) {
                    llCardPark.removeAllViews();
                    selectSelectedParkList = (ArrayList<ParkListEntity>) data;
                    int showParkNum = Math.min(3, selectSelectedParkList.size());
                    for (int i = 0; i < showParkNum; i++) {
                        ParkListEntity itemEntity = selectSelectedParkList.get(i);
                        setParkItemData(itemEntity);
                    }
                    tvParkCardLookParkNum.setText("(" + selectSelectedParkList.size() + ")");
                    tvLookMoreForSelfPark.setVisibility(selectSelectedParkList.size() > 3 ? View.VISIBLE : View.GONE);
                    showEmptySelfPark();
                }
            }
        }
    }

    /**
     * Null until the park list page sends ACTION_SELECTED_PARK_LIST. It is read by the list links,
     * the empty tip, the purchase check and the payment call.
     */
    private ArrayList<ParkListEntity> selectSelectedParkList;

    /**
     * Maps a server park to the row model used by setParkItemData and the park detail page. The
     * user's current position fills the search and start fields.
     */
    private ParkListEntity transferToParkListEntity(ParkListByPositionRespEntity entity) {
        ParkListEntity parkListEntity = new ParkListEntity();
        parkListEntity.parkName = entity.parkName;
        parkListEntity.parkId = entity.parkId;
        parkListEntity.parkAddress = entity.parkAddress;
        parkListEntity.closedParkType = entity.closedParkType;
        parkListEntity.invoiceStatus = entity.invoiceStatus;
        parkListEntity.parkType = entity.parkType;

        // The park's position stays in micro-degrees; a park row's navigation converts it.
        parkListEntity.latitude = entity.latitude;
        parkListEntity.longitude = entity.longitude;
        // Search and start positions use the current* fields raw, while the end point is converted
        // with transToGaodeLatlog.
        parkListEntity.searchLat = UserManager.getLocation(this).currentLatitude;
        parkListEntity.searchLng = UserManager.getLocation(this).currentLongtitude;
        parkListEntity.startLng = UserManager.getLocation(this).currentLongtitude;
        parkListEntity.startLat = UserManager.getLocation(this).currentLatitude;
        parkListEntity.endLat = MapUtil.transToGaodeLatlog(entity.latitude);
        parkListEntity.endLng = MapUtil.transToGaodeLatlog(entity.longitude);
        parkListEntity.distance = entity.distance;
        parkListEntity.payMode = entity.payMode;
        parkListEntity.orderNumStr = entity.orderNumStr;
        parkListEntity.top = entity.top;
        parkListEntity.spaceType = entity.spaceType;
        parkListEntity.amount = entity.amount;
        parkListEntity.berthsAvailable = entity.berthsAvailable;
        parkListEntity.score = entity.score;
        parkListEntity.appointmentState = entity.appointmentState;
        parkListEntity.appointmentGoodId = entity.appointmentGoodId;
        parkListEntity.collectionState = entity.collectionState;
        return parkListEntity;
    }

    /**
     * Adds no horizontal gap. Items from adapter position 3 on get a 3 dp top gap, and the first
     * three get none.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {

            // 左右间距
            outRect.left = ScreenUtil.dp2px(mActivity, 0);
            outRect.right = ScreenUtil.dp2px(mActivity, 0);
            if (parent.getChildAdapterPosition(view) >= 3)
                outRect.top = ScreenUtil.dp2px(mActivity, 3);
            else outRect.top = 0;

        }
    }

    /**
     * One handler for both bottom buttons; the clicked view's id chooses the branch.
     */
    @OnClick({R2.id.btn_bottom_park_card_renewal_fee, R2.id.btn_bottom_park_card_pay_fee})
    public void onViewClicked(View view) {
        // Renewal opens its payment dialog directly with the whole card entity. Purchase must pass
        // two checks first.
        int id = view.getId();
        if (id == R.id.btn_bottom_park_card_renewal_fee) {
            //停车卡续费支付
            DialogPaymentUtils.showParkCardRenewalFeePayDialog(mActivity, parkCardEntity);
        } else if (id == R.id.btn_bottom_park_card_pay_fee) {
            //购买停车卡
            boolean isChooseSuccess = false;
            // Succeeds if any entry is selected. With no selection the user gets a toast and
            // nothing is bought.
            for (int j = 0; j < carList.size(); j++) {
                //如果有选择车辆，设置为true
                if (carList.get(j).isSelect) {
                    isChooseSuccess = true;
                }
            }
            if (!isChooseSuccess) {
                ToastUtils.showShortToast(this, "请选择要购买停车卡的车牌号");
                return;
            }

            //自选车场 没选就不能下不了单
            if (parkCardEntity.isSelfSelectPark() && (selectSelectedParkList == null || selectSelectedParkList.size() == 0)) {
                // A self-select card also needs at least one chosen park; a null list and an empty
                // list are both refused.
                ToastUtils.showShortToast(this, "请选择适用车场后再购买【确定】");
                return;
            }

            // Both checks passed; the order continues only if the user accepts the terms dialog.
            showBuyDialog();
        }
    }

    /**
     * The left button ("拒绝") only closes the dialog. The right button ("同意") closes it and starts
     * payment.
     */
    private void showBuyDialog(){
        CommonDialog commonDialog = new CommonDialog(this);
        commonDialog.setDialoCallBack(new CommonDialog.DialogCallBack() {
            @Override
            public void leftCallBack() {
                commonDialog.cancelDialog();
            }

            @Override
            public void rightCallBack() {
                commonDialog.cancelDialog();
                goBuyParkCard();
            }
        });
        // The terms are shown as five numbered paragraphs separated by blank lines.
        String msg = "1.此卡一经售出，不可办理退款及不可变更车场和车牌号码，一张停车卡仅可绑定一辆车，包月（年）车辆不提供固定车位，先到先停，停满即止。";
        msg += "\n\n2.使用停车卡的车主，出场无需缴费，凭停车卡自动出场。";
        msg += "\n\n3.不同类型的停车卡不可同时使用,停车卡与优惠券不可同时使用。";
        msg += "\n\n4.停车卡仅可抵扣有效期内的停车时长，超出有效期的停车时长，将按收费标准进行计费。";
        msg += "\n\n5.免费期间，此停车卡时限不延期。";
        commonDialog.showTwoButtonDialog("购买须知",msg,"拒绝","同意");
    }


    /**
     * 购买停车卡
     */
    private void goBuyParkCard() {
        //得到选择的绑定车辆列表
        List<Map<String, Object>> carListSelected = new ArrayList<>();
        // Each selected plate becomes a map with plateColor as a string and plateNumber. For
        // example, colour 2 becomes "plateColor":"2". Gson then writes the maps as a JSON array.
        for (int i = 0; i < carList.size(); i++) {
            if (carList.get(i).isSelect) {
                Map<String, Object> carMap = new HashMap<>();
                carMap.put("plateColor", carList.get(i).plateColor + "");
                carMap.put("plateNumber", carList.get(i).plateNumber);
                carListSelected.add(carMap);
            }
        }
        Gson gson = new Gson();
        String carListString = gson.toJson(carListSelected);
        // Passes rule id, plate JSON, actual amount in fen, operationId and the chosen parks. The
        // chosen parks are null for a card that never needed them.
        DialogPaymentUtils.showParkCardPayDialog(this, parkCardEntity.parkCardRuleId, carListString, parkCardEntity.actualAmount, parkCardEntity.operationId , selectSelectedParkList);
    }

    /**
     * Maps park type codes 1 to 4 to labels and returns "其他" for any other code. Code 4 is also
     * used for parks whose parkType is 1 or 2.
     */
    public String getParkType(int type) {
        switch (type) {
            case 1:
                return "地上";
            case 2:
                return "地下";
            case 3:
                return "地上/地下";
            case 4:
                return "路侧";
            default:
                return "其他";
        }
    }
}
