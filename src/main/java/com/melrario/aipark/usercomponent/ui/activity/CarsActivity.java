package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseToolBarActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的车辆：列出用户车辆，底部“添加车辆”进入车牌录入（pageType 3）。绑定成功（bindCarSuccess）后重新拉取列表。
 */
@AIparkEventBus
@Route(path = UserRouterPath.ROUTER_CARS, extras = 1)
public class CarsActivity extends MVCBaseToolBarActivity {

    @BindView(R2.id.rv_cars)
    RecyclerView rvCars;
    @BindView(R2.id.tv_cars_empty)
    TextView tvCarsEmpty;
    @BindView(R2.id.tv_add_car)
    TextView tvAddCar;

    private CarAdapter mCarAdapter;

    @Override
    protected String loadTitle() {
        return "我的车辆";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_cars;
    }

    @Override
    protected void initData() {
        mCarAdapter = new CarAdapter();
        rvCars.setLayoutManager(new LinearLayoutManager(this));
        rvCars.setAdapter(mCarAdapter);
        setCarList(UserManager.getCarList(this));
        requestCarList();
    }

    private void requestCarList() {
        UserManager.requestCarList(new CommonControllerCallBack<List<CarEntity>>() {
            @Override
            public void callBack(List<CarEntity> value) {
                if (isFinishing()) {
                    return;
                }
                setCarList(value != null ? value : UserManager.getCarList(mActivity));
            }
        });
    }

    private void setCarList(List<CarEntity> cars) {
        mCarAdapter.setNewData(cars);
        tvCarsEmpty.setVisibility(cars == null || cars.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @OnClick(R2.id.tv_add_car)
    public void onViewClicked(View view) {
        AddCarVo addCarVo = new AddCarVo();
        addCarVo.pageType = 3;
        ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof UserActivityAction && UserActivityAction.ACTION_BIND_CAR_SUCCESS.equals(action.getType())) {
            requestCarList();
        }
    }

    static class CarAdapter extends BaseQuickAdapter<CarEntity, BaseViewHolder> {
        CarAdapter() {
            super(R.layout.user_item_car);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarEntity item) {
            helper.setText(R.id.tv_plate_number, item.plateNumber);
        }
    }
}
