/*
 * Lists parking cards in a pull-to-refresh list and opens a card's detail page on tap. initData
 * wires the refresh layout, the list and an empty-text view, then calls sendMessage. sendMessage
 * enqueues the call that loadList builds, so a subclass changes which cards appear by overriding
 * only loadList. On success the response replaces the rows; on failure the refresh ends as failed
 * and the earlier rows stay. sendMessage does nothing until initData has created the adapter, so a
 * call made before the view is set up is dropped.
 */
package com.melrario.aipark.usercomponent.ui.fragment.parkcard;

import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import java.util.List;

import retrofit2.Call;

/**
 * 购买停车卡：在售停车卡列表
 */
public class ParkingCardNoFragment extends MVCBaseFragment {

    private SmartRefreshLayout mRefreshLayout;
    private ParkingCardAdapter mAdapter;
    private TextView mEmptyView;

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
        mRefreshLayout = getView().findViewById(R.id.refreshLayout);
        // Load-more is turned off because each request returns the whole list at once.
        mRefreshLayout.setEnableLoadMore(false);
        // Pull-down refresh reruns the same request through sendMessage.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> sendMessage());
        mAdapter = new ParkingCardAdapter(mActivity);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The detail page opens only when isFastDoubleClick(1000) returns false.
            if (!AppUtils.isFastDoubleClick(1000)) {
                // The tapped row's ParkCardEntity is handed to the detail page.
                ARouterManager.UserComponent.skipToParkingCardDetailActivity(mAdapter.getItem(position));
            }
        });
        RecyclerView recyclerView = getView().findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
        mEmptyView = new TextView(mContext);
        mEmptyView.setText("暂无停车卡");
        mEmptyView.setGravity(Gravity.CENTER);
        // 200 px of top padding moves the empty text down from the top of the list.
        mEmptyView.setPadding(0, 200, 0, 0);
        sendMessage();
    }

    /**
     * 刷新列表，页面被选中时调用
     */
    public void sendMessage() {
        // mAdapter is set only in initData, so this stops a call that comes before the view
        // exists.
        if (mAdapter == null) {
            return;
        }
        loadList().enqueue(new CommonCallback<CommonResponse<List<ParkCardEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkCardEntity>>> call, CommonResponse<List<ParkCardEntity>> response) {
                // Ends the pull-down spinner as a success before the rows change.
                mRefreshLayout.finishRefresh();
                // 空提示在请求结束后才设置，加载中不显示
                mAdapter.setEmptyView(mEmptyView);
                mAdapter.setNewData(response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<List<ParkCardEntity>>> call, int errorCode, String errorMsg) {
                // super runs the base callback's own failure handling before the list-specific
                // steps.
                super.onFail(call, errorCode, errorMsg);
                // finishRefresh(false) ends the spinner as failed; the rows loaded earlier stay on
                // screen.
                mRefreshLayout.finishRefresh(false);
                // The empty text appears only when the adapter holds no rows, such as when the
                // first load fails.
                mAdapter.setEmptyView(mEmptyView);
            }
        });
    }

    // 在售停车卡，我的停车卡页覆盖为自己的列表
    protected Call<CommonResponse<List<ParkCardEntity>>> loadList() {
        // Every call builds a new ParkCardRequest, so each refresh sends a fresh request.
        return RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardRuleList(new ParkCardRequest());
    }
}
