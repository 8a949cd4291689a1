/*
 * Shows the parks a parking card applies to, fetched from the server by rule id, card id and the
 * stored current location. In self-select mode it lets the user tick parks and confirm exactly
 * maxSelectParkCount of them. The confirmed list is posted on the event bus before the page
 * closes. selfSelectedParkList is the shared selection state: it is seeded from the intent,
 * rebuilt after every fetch, handed to the adapter, and read by the title, the confirm button
 * style and the confirm click. Pull-to-refresh repeats the fetch.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseToolBarActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardFitParkListAdapter;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 停车卡适用车场列表页面
 */
@Route(path = UserRouterPath.ROUTER_PARKING_CARD_FIT_PARK_LIST, extras = 1)
public class ParkingCardFitParkListActivity extends MVCBaseToolBarActivity {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ParkingCardFitParkListAdapter mParkingCardFitParkListAdapter;
    /**
     * Display order of the adapter's rows, with selected parks first. Item clicks index into it,
     * so it must stay in step with the data given to the adapter.
     */
    private List<ParkListEntity> parkCardParkList = new ArrayList<>();
    private List<ParkListByPositionRespEntity> parkListEntityAllList = new ArrayList<>();
    private Button btConfirmSelect;
    /**
     * Filled by ARouter.getInstance().inject in onCreate from the intent extras of the same names.
     */
    @Autowired
    public String parkCardRuleId;
    @Autowired
    public String parkCardId;
    @Autowired
    public boolean selfSelectPark;
    @Autowired
    public int maxSelectParkCount;
    /**
     * In select mode, the parks already chosen. After each fetch it holds only those of them that
     * came back from the server.
     */
    @Autowired
    public ArrayList<ParkListEntity> selfSelectedParkList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the extra-backed fields are set before any work
        // the base class does during creation.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(com.melrario.aipark.usercomponent.R.color.common_color_F4F6FA)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.common_color_F7)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    protected String loadTitle() {
        // The count comes from the preselected list passed in, or 0 when none was passed.
        int parkCount = 0;
        if (selfSelectedParkList != null) {
            parkCount = selfSelectedParkList.size();
        }
        return getTitleText(parkCount);
    }

    private String getTitleText(int parkCount) {
        // In select mode the title shows chosen over allowed, e.g. 2 chosen of 3 gives 选择车场(2/3).
        // Otherwise the title is fixed.
        return selfSelectPark ? "选择车场(" + parkCount + "/" + maxSelectParkCount + ")" : "适用车场";
    }

    @Override
    protected int setLayoutId() {
        return com.melrario.aipark.usercomponent.R.layout.user_activity_parking_card_fit_park_list;
    }

    @Override
    protected void initData() {
        // Guarantees a non-null selection list in select mode before the first fetch replaces it.
        if (selfSelectPark && selfSelectedParkList == null) {
            selfSelectedParkList = new ArrayList<>();
        }
        toolBarBg.setBackgroundColor(ContextCompat.getColor(mActivity, com.melrario.aipark.usercomponent.R.color.common_color_F4F6FA));

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setParkList();
            }
        });

        mParkingCardFitParkListAdapter = new ParkingCardFitParkListAdapter(this);
        // The adapter shows checkboxes only in select mode and receives the same limit that the
        // confirm button checks.
        mParkingCardFitParkListAdapter.showCheckBox = this.selfSelectPark;
        mParkingCardFitParkListAdapter.maxSelectParkCount = this.maxSelectParkCount;
        // The callback passes the adapter's current selection count, which drives the title. The
        // button state is recomputed from selfSelectedParkList.
        mParkingCardFitParkListAdapter.onCheckChangedCallback = itemCount -> {
            ctbTitle.setTitle(getTitleText(itemCount));
            switchConfirmBtnState();
        };
        // Paging is off in both the adapter and the refresh layout because one request returns the
        // whole scope.
        mParkingCardFitParkListAdapter.setEnableLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRecyclerView.setAdapter(mParkingCardFitParkListAdapter);
        mParkingCardFitParkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within the 1000 ms window given to AppUtils.isFastDoubleClick are dropped,
                // so the details page is not opened twice.
                if (AppUtils.isFastDoubleClick(1000)) {
                    return;
                }
                // position indexes parkCardParkList, which is the same list object handed to the
                // adapter, so the row and the data match.
                ParkListEntity parkInfoBean = parkCardParkList.get(position);
                ARouterManager.HomeComponent.skipToParkListDetailsActivity(parkInfoBean);
            }
        });
        setParkList();
    }

    /**
     * 获取车场列表
     */
    public void setParkList() {
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardRuleId = parkCardRuleId;
        // The request sends coordinates converted by MapUtil.transToMyLnglat, while the row
        // entities built later keep the raw location for start and search points.
        request.latitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLatitude);
        request.longitude = MapUtil.transToMyLnglat(UserManager.getLocation(this).currentLongtitude);
        request.parkCardId = parkCardId;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardScope(request).enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, CommonResponse<List<ParkListByPositionRespEntity>> response) {
                //刷新完成
                mRefreshLayout.finishRefresh();
                // The old response list is cleared before the reference is replaced by the new
                // response.
                parkListEntityAllList.clear();
                parkCardParkList.clear();
                parkListEntityAllList = response.value;
                // Ids of the parks already chosen, used to mark the matching rows of the fresh
                // response.
                List<String> selectedParkList = new ArrayList<>();
                if (selfSelectedParkList != null && selfSelectedParkList.size() > 0) {
                    //已选择的车场
                    for (ParkListEntity parkInfoBody : selfSelectedParkList) {
                        selectedParkList.add(parkInfoBody.parkId);
                    }
                }

                List<ParkListEntity> selectedList = new ArrayList<>();
                List<ParkListEntity> unSelectedList = new ArrayList<>();

                // Splits the response into chosen and unchosen rows, each keeping server order.
                // For example, response A, B, C with B chosen yields B, A, C.
                for (int i = 0; i < parkListEntityAllList.size(); i++) {
                    ParkListByPositionRespEntity entity = parkListEntityAllList.get(i);
                    ParkListEntity parkListEntity = transferToParkListEntity(entity);
                    if (selectedParkList.contains(entity.parkId)) {
                        parkListEntity.isSelected = true;
                        selectedList.add(parkListEntity);
                    } else {
                        parkListEntity.isSelected = false;
                        unSelectedList.add(parkListEntity);
                    }
                }
                // Preselected parks missing from the response drop out here: chosen B and D with
                // response A, B, C leave only B. The activity and the adapter then share one list
                // object, so any change the adapter makes to selectParkList is what the button and
                // the confirm click read.
                selfSelectedParkList = (ArrayList<ParkListEntity>) selectedList;
                mParkingCardFitParkListAdapter.selectParkList = selectedList;
                parkCardParkList.addAll(selectedList);
                parkCardParkList.addAll(unSelectedList);
                mParkingCardFitParkListAdapter.setNewData(parkCardParkList);
                // Restyles the confirm button against the rebuilt selection.
                switchConfirmBtnState();
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                // Ends the refresh with a failure flag. The rows already shown stay as they are.
                mRefreshLayout.finishRefresh(false);
            }
        });
    }

    /**
     * Copies the response fields into a row entity. The start and search points use the raw
     * current location, while the end point is the park's coordinates passed through
     * MapUtil.transToGaodeLatlog.
     */
    private ParkListEntity transferToParkListEntity(ParkListByPositionRespEntity entity) {
        ParkListEntity parkListEntity = new ParkListEntity();
        parkListEntity.parkName = entity.parkName;
        parkListEntity.parkId = entity.parkId;
        parkListEntity.parkAddress = entity.parkAddress;
        parkListEntity.closedParkType = entity.closedParkType;
        parkListEntity.parkType = entity.parkType;
        parkListEntity.latitude = entity.latitude;
        parkListEntity.longitude = entity.longitude;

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

    @Override
    protected View getFixContentView() {
        // Inflates a fixed bottom bar holding the confirm button. The bar is shown only in select
        // mode.
        View view = View.inflate(this, com.melrario.aipark.usercomponent.R.layout.user_choose_park_btn, null);
        btConfirmSelect = view.findViewById(com.melrario.aipark.usercomponent.R.id.btConfirmSelect);
        // Styles the freshly found button from the selection as it stands at this moment.
        switchConfirmBtnState();
        view.setVisibility(selfSelectPark ? View.VISIBLE : View.GONE);
        // Confirming needs a non-empty selection of exactly maxSelectParkCount parks. With a limit
        // of 3 and 2 chosen, it shows 请选择3个车场. On success it posts the list as
        // ACTION_SELECTED_PARK_LIST and closes the page.
        btConfirmSelect.setOnClickListener(view1 -> {
            if (selfSelectedParkList == null || selfSelectedParkList.size() == 0) {
                ToastUtils.showShortToast(this, "请选择适用车场");
                return;
            }
            if (selfSelectedParkList.size() != maxSelectParkCount) {
                ToastUtils.showShortToast(this, "请选择" + maxSelectParkCount + "个车场");
                return;
            }
            AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_SELECTED_PARK_LIST, selfSelectedParkList));
            finish();
        });
        return view;
    }

    /**
     * Does nothing until getFixContentView has created the button, since the fetch or the adapter
     * may call it before then.
     */
    private void switchConfirmBtnState() {
        if (btConfirmSelect != null) {
            boolean enabled = false;
            if (selfSelectedParkList != null && selfSelectedParkList.size() == maxSelectParkCount) {
                enabled = true;
            }
            // Only the background changes. The button stays clickable, and the click handler
            // repeats the count check.
            btConfirmSelect.setBackgroundResource(enabled
                    ? com.melrario.aipark.usercomponent.R.drawable.common_shape_button_bg_normal
                    : com.melrario.aipark.usercomponent.R.drawable.common_shape_button_bg_unenabled);
        }
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
