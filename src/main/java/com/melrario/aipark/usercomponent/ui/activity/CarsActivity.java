/*
 * Shows the user's car plate numbers in a list and opens the add-car page from the add entry.
 * initData first fills the list with what UserManager.getCarList returns, then requests a fresh
 * list and hands it to the same adapter. A bind-car-success action on the event bus repeats that
 * request, so a newly bound car appears without reopening the screen.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseToolBarActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import org.greenrobot.eventbus.Subscribe;

@AIparkEventBus
@Route(path = UserRouterPath.ROUTER_CARS, extras = 1)
public class CarsActivity extends MVCBaseToolBarActivity {

    @BindView(R2.id.rv_cars)
    RecyclerView rvCars;
    @BindView(R2.id.tv_add_car)
    View tvAddCar;

    /**
     * Each row inflates user_item_car and shows only the plate number; setNewData replaces all
     * rows at once.
     */
    private BaseQuickAdapter<CarEntity, BaseViewHolder> mAdapter = new BaseQuickAdapter<CarEntity, BaseViewHolder>(R.layout.user_item_car) {
        @Override
        protected void convert(BaseViewHolder helper, CarEntity item) {
            helper.setText(R.id.tv_plate_number, item.plateNumber);
        }
    };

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
        // The adapter is attached before any data, so both fills below go through this one
        // adapter.
        rvCars.setAdapter(mAdapter);
        // Shows the list UserManager already holds right away, before the request below replaces
        // it.
        mAdapter.setNewData(UserManager.getCarList(this));
        // The callback passes the fetched list straight to setNewData, replacing the rows shown
        // above.
        UserManager.requestCarList(mAdapter::setNewData);
    }

    @OnClick(R2.id.tv_add_car)
    public void onViewClicked(View view) {
        AddCarVo addCarVo = new AddCarVo();
        // The add-car page receives pageType 3 from this screen.
        addCarVo.pageType = 3;
        ARouterManager.UserComponent.skipToAddCarActivity(addCarVo);
    }

    @Subscribe
    public void onMessageEvent(AIparkEventAction action) {
        // Any other action type is ignored; only a bind success triggers a reload.
        if (UserActivityAction.ACTION_BIND_CAR_SUCCESS.equals(action.getType())) {
            UserManager.requestCarList(mAdapter::setNewData);
        }
    }
}
