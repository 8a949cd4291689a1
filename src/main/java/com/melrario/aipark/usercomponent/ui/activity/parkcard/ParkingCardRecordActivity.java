/*
 * Lists the user's parking card purchase records page by page, with pull-to-refresh, load-more,
 * and a loading layout for empty, error and no-network states. The shared mPage decides which page
 * is requested. Refresh resets it to the first page and load-more increments it. The success
 * callback replaces the list on the first page and appends otherwise. Both gestures wait 1000 ms
 * before fetching.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseToolBarActivity;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardPayRecordEntity;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.view.LoadingLayout;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.adapter.parkcard.ParkingCardPayRecordListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 停车卡购买记录
 */
@Route(path = UserRouterPath.ROUTER_PARKING_CARD_RECORD, extras = 1)
public class ParkingCardRecordActivity extends MVCBaseToolBarActivity {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private ParkingCardPayRecordListAdapter mParkingCardPayRecordListAdapter;
    @BindView(R2.id.loading)
    LoadingLayout mLoading;

    /**
     * Page numbering starts at 1. Comparing mPage to this value tells a first-page response from a
     * later one.
     */
    private int mDefaultpage = 1;
    private int mPage = mDefaultpage;
    private List<ParkCardPayRecordEntity> mPayRecordList = new ArrayList<>();

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_parking_card_record;
    }

    @Override
    protected void initData() {

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The page counter moves before the request, so the response handler sees
                        // the page that was asked for.
                        mPage++;
                        getParkCardPayRecordList();
                    }
                }, 1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //下拉刷新
                        mPage = mDefaultpage;
                        getParkCardPayRecordList();
                    }
                }, 1000);
            }
        });


        // Retry refetches whatever page mPage currently points at.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //重试请求
                getParkCardPayRecordList();
            }
        });

        mParkingCardPayRecordListAdapter = new ParkingCardPayRecordListAdapter(this);
        mRecyclerView.setAdapter(mParkingCardPayRecordListAdapter);
        getParkCardPayRecordList();
    }

    /**
     * 获取停车卡购买列表
     */
    private void getParkCardPayRecordList() {
        ParkCardRequest request = new ParkCardRequest();
        request.pageNum = mPage;
        request.pageSize = AppConstant.PAGE_SIZE;

        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardBuyRecordList(request).enqueue(new CommonCallback<CommonResponse<List<ParkCardPayRecordEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkCardPayRecordEntity>>> call, CommonResponse<List<ParkCardPayRecordEntity>> response) {
                mLoading.showContent();
                // A null body counts as an empty page.
                List<ParkCardPayRecordEntity> list = response.value == null ? new ArrayList<>() : response.value;
                if (mPage == mDefaultpage) {
                    // A first-page response replaces the accumulated list and clears the
                    // no-more-data flag, so load-more works again after a refresh.
                    mPayRecordList = list;
                    mRefreshLayout.finishRefresh();
                    //恢复没有更多数据的原始状态
                    mRefreshLayout.resetNoMoreData();
                } else {
                    mPayRecordList.addAll(list);
                }

                // The empty state shows only when the whole accumulated list is empty, e.g. a
                // first page with no records.
                if (mPayRecordList != null && mPayRecordList.isEmpty()) {
                    mLoading.showEmpty();
                    mLoading.setEmptyText("暂无购买记录!");

                } else {
                    // The adapter always receives the whole accumulated list, not just the new
                    // page.
                    mParkingCardPayRecordListAdapter.setNewData(mPayRecordList);
                    // Load-more ends only on an empty page, so a page shorter than PAGE_SIZE still
                    // allows one more request.
                    if (list.isEmpty()) {
                        mRefreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        mRefreshLayout.finishLoadMore();
                    }

                }


            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkCardPayRecordEntity>>> call, int errorCode, String errorMsg) {
                mLoading.showContent();
                // Both refresh and load-more are closed as failed, since either gesture may have
                // started this request.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Error code -1 selects the no-network view. Any other code shows the generic
                // error view.
                if (errorCode == -1) {
                    mLoading.showNoNet();
                } else {
                    mLoading.showError();
                }

            }
        });
    }

    @Override
    protected String loadTitle() {
        return "购买记录";
    }

}
