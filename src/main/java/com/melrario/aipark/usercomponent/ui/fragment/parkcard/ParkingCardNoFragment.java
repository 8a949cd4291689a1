package com.melrario.aipark.usercomponent.ui.fragment.parkcard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.utils.AppUtils;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 购买停车卡：停车卡在售列表
 */
public class ParkingCardNoFragment extends MVCBaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private ParkingCardAdapter mAdapter;
    private View mEmptyView;

    public static ParkingCardNoFragment newInstance() {
        return new ParkingCardNoFragment();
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
                getParkCardRuleList();
            }
        });
        getParkCardRuleList();
    }

    /**
     * 页面被选中时刷新列表（视图还未建好时由 initData 加载）
     */
    public void sendMessage() {
        if (mAdapter != null) {
            getParkCardRuleList();
        }
    }

    /**
     * 获取在售停车卡列表
     */
    private void getParkCardRuleList() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardRuleList(new ParkCardRequest()).enqueue(new CommonCallback<CommonResponse<List<ParkCardEntity>>>() {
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
            mEmptyView = ParkingCardYesFragment.createEmptyView(mContext);
            mAdapter.setEmptyView(mEmptyView);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mAdapter = null;
        mEmptyView = null;
    }
}
