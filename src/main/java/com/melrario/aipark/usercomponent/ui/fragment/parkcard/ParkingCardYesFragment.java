package com.melrario.aipark.usercomponent.ui.fragment.parkcard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardAdapter;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 我的停车卡：用户已有的停车卡列表。删除或支付成功后刷新。
 */
@AIparkEventBus
public class ParkingCardYesFragment extends MVCBaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ParkingCardAdapter mAdapter;
    private View mEmptyView;

    public static ParkingCardYesFragment newInstance() {
        return new ParkingCardYesFragment();
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_fragment_parking_card;
    }

    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    @Override
    protected void initData() {
        View root = getView();
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ParkingCardAdapter(mActivity);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (AppUtils.isFastDoubleClick(1000)) {
                    return;
                }
                ARouterManager.UserComponent.skipToParkingCardDetailActivity(mAdapter.getItem(position));
            }
        });
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyParkCardList();
            }
        });
        getMyParkCardList();
    }

    /**
     * 页面被选中时刷新列表（视图还未建好时由 initData 加载）
     */
    public void sendMessage() {
        if (mAdapter != null) {
            getMyParkCardList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof UserActivityAction) {
            // 停车卡删除、支付成功（购买或续费）后刷新
            if (UserActivityAction.ACTION_PARK_CARD_DEL.equals(action.getType())
                    || UserActivityAction.ACTION_PAYMENT_SUCCESS.equals(action.getType())) {
                sendMessage();
            }
        }
    }

    /**
     * 获取我的停车卡列表
     */
    private void getMyParkCardList() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getMyParkCardList(new ParkCardRequest()).enqueue(new CommonCallback<CommonResponse<List<ParkCardEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkCardEntity>>> call, CommonResponse<List<ParkCardEntity>> response) {
                if (mAdapter == null) {
                    return;
                }
                mRefreshLayout.finishRefresh();
                showEmptyView();
                mAdapter.setNewData(response.value == null ? new ArrayList<>() : response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkCardEntity>>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                if (mAdapter == null) {
                    return;
                }
                mRefreshLayout.finishRefresh(false);
                showEmptyView();
            }
        });
    }

    /**
     * 空列表提示，首次请求结束后才设置，加载中不显示
     */
    private void showEmptyView() {
        if (mEmptyView == null) {
            mEmptyView = createEmptyView(mContext);
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    /**
     * 两个停车卡列表共用的空提示
     */
    static View createEmptyView(Context context) {
        TextView emptyView = new TextView(context);
        emptyView.setText("暂无停车卡");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextSize(14);
        emptyView.setTextColor(ContextCompat.getColor(context, R.color.common_color_808080));
        int padding = (int) (context.getResources().getDisplayMetrics().density * 80);
        emptyView.setPadding(0, padding, 0, padding);
        emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return emptyView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        mEmptyView = null;
    }
}
