/*
 * Collects one licence plate, typed or picked from the user's cars, and hands it on as addCarVo
 * directs: any pageType but 5 binds it on the server, while pageType 5 builds a CarEntity and
 * sends it as an event, first adding the plate to a park card when one is given. Typing goes into
 * an EditText whose text afterTextChanged copies into eight cells; the segment tab picks a 7- or
 * 8-character plate; the select buttons swap to a dropdown filled from UserManager's car list.
 * initData must run the ARouter injection before anything reads addCarVo.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseActivity;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CarRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownButton;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownColumnView;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 录入车牌：手动输入（输入框垫在格子下）或从我的车辆中选择。
 */
@Route(path = UserRouterPath.ROUTER_CAR_ENTER, extras = 1)
public class CarEnterActivity extends MVCBaseActivity implements TextWatcher {
    @BindView(R2.id.ll_root)
    View llRoot;
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.segmentTab)
    SegmentTabLayout mSegmentTab;
    @BindView(R2.id.tv_license_input1)
    TextView tvLicenseInput1;
    @BindView(R2.id.tv_license_input2)
    TextView tvLicenseInput2;
    @BindView(R2.id.tv_license_input3)
    TextView tvLicenseInput3;
    @BindView(R2.id.tv_license_input4)
    TextView tvLicenseInput4;
    @BindView(R2.id.tv_license_input5)
    TextView tvLicenseInput5;
    @BindView(R2.id.tv_license_input6)
    TextView tvLicenseInput6;
    @BindView(R2.id.tv_license_input7)
    TextView tvLicenseInput7;
    @BindView(R2.id.tv_license_input8)
    TextView tvLicenseInput8;
    @BindView(R2.id.tv_plate_select)
    TextView tvPlateSelect;
    @BindView(R2.id.tv_plate_edit)
    TextView tvPlateEdit;
    @BindView(R2.id.ll_license_view)
    LinearLayout llLicenseView;
    @BindView(R2.id.tv_plate_edit2)
    View tvPlateEdit2;
    @BindView(R2.id.tv_plate_select2)
    View tvPlateSelect2;
    @BindView(R2.id.dbtn_plate_number)
    DropdownButton dBtnPlateNumber;
    @BindView(R2.id.dv_plate_number)
    DropdownColumnView dvPlateNumber;
    @BindView(R2.id.bg_plate_num)
    View bgPlateNum;
    @BindView(R2.id.btn_sure)
    View btnSure;

    /**
     * Filled by the injection in initData; initData and submit dereference it without a null
     * check.
     */
    @Autowired
    AddCarVo addCarVo;

    private EditText etPlateInput;
    /**
     * Set only by picking from the dropdown; while null, submit refuses in select mode.
     */
    private CarEntity selectedCar;
    /**
     * False until a select button is pressed; submit reads it to choose between the typed and the
     * picked plate.
     */
    private boolean isSelectMode;
    /**
     * Fixed in initData; true only for pageType 5 with an original plate.
     */
    private boolean isEdit;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_car_enter;
    }

    @Override
    protected void initData() {
        // Must come first, since addCarVo stays null until injected.
        ARouter.getInstance().inject(this);
        isEdit = addCarVo.pageType == 5 && addCarVo.originalPlateNumber != null;
        mTitleBar.setTitle(isEdit ? "编辑车辆" : "添加车辆");
        mSegmentTab.setTabData(new String[]{"普通车牌", "新能源车牌"});
        etPlateInput = findViewById(R.id.et_plate_input);
        etPlateInput.addTextChangedListener(this);
        if (isEdit) {
            // An 8-character original plate opens on the second tab, any other length on the
            // first, e.g. 7 characters gives tab 0.
            mSegmentTab.setCurrentTab(addCarVo.originalPlateNumber.length() == 8 ? 1 : 0);
            //append 使光标在末尾
            etPlateInput.append(addCarVo.originalPlateNumber);
        }
        dBtnPlateNumber.setText("请选择车牌号");
        dBtnPlateNumber.setOnClickListener(v -> showDropdown(true));
        bgPlateNum.setOnClickListener(v -> showDropdown(false));
        dvPlateNumber.setOnItemSelectListener((position, text) -> {
            // The position indexes UserManager.getCarList, so that list must be in the order that
            // setCarList received.
            selectedCar = UserManager.getCarList(this).get(position);
            dBtnPlateNumber.setText(text);
            showDropdown(false);
        });
        // Filled when the answer comes; until then the dropdown has no entries.
        UserManager.requestCarList(this::setCarList);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cells are reached as llLicenseView's first eight children, which must be TextViews; e.g.
        // 7 characters fill cells 0 to 6 and blank cell 7, and characters past the eighth are not
        // shown.
        for (int i = 0; i < 8; i++) {
            ((TextView) llLicenseView.getChildAt(i)).setText(i < s.length() ? s.subSequence(i, i + 1) : "");
        }
    }

    private void setCarList(List<CarEntity> cars) {
        List<String> plates = new ArrayList<>();
        for (CarEntity car : cars) {
            plates.add(car.plateNumber);
        }
        dvPlateNumber.setData(plates);
    }

    private void showDropdown(boolean show) {
        dvPlateNumber.setVisibility(show ? View.VISIBLE : View.GONE);
        bgPlateNum.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @OnClick({R2.id.tv_plate_select, R2.id.tv_plate_edit, R2.id.tv_plate_edit2, R2.id.tv_plate_select2, R2.id.btn_sure})
    public void onViewClicked(View view) {
        // Confirm submits without changing the mode.
        if (view == btnSure) {
            submit();
            return;
        }
        // Either select button enters select mode and shows the dropdown; either edit button
        // leaves it and hides the dropdown.
        isSelectMode = view == tvPlateSelect || view == tvPlateSelect2;
        llLicenseView.setVisibility(isSelectMode ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_plate_select_mode).setVisibility(isSelectMode ? View.VISIBLE : View.GONE);
        showDropdown(isSelectMode);
    }

    private void submit() {
        // Letters are upper-cased before the length check and before the plate is sent.
        String plate = etPlateInput.getText().toString().toUpperCase();
        int tab = mSegmentTab.getCurrentTab();
        //编辑且未换 Tab 时沿用原车牌颜色，否则普通车牌 0、新能源 4
        int color = isEdit && tab == (addCarVo.originalPlateNumber.length() == 8 ? 1 : 0) ? addCarVo.plateColor : tab == 1 ? 4 : 0;
        // A picked car replaces both the typed plate and the computed colour, and skips the length
        // check.
        if (isSelectMode) {
            if (selectedCar == null) {
                showShortToast("请选择车牌号");
                return;
            }
            plate = selectedCar.plateNumber;
            color = selectedCar.plateColor;
        } else if (plate.length() != (tab == 1 ? 8 : 7)) {
            showShortToast("请输入完整的车牌号");
            return;
        }
        // Any pageType but 5 binds the plate on the server and sends the bind-success event after
        // success; no CarEntity is built.
        if (addCarVo.pageType != 5) {
            CarRequest request = new CarRequest();
            request.plateNumber = plate;
            request.plateColor = color;
            enqueue(RetrofitHttpRequestManager.getInstance().mHttpHelper.bindCar(request), new UserActivityAction(UserActivityAction.ACTION_BIND_CAR_SUCCESS, true));
            return;
        }
        CarEntity car = new CarEntity();
        car.plateNumber = plate;
        car.plateColor = color;
        car.isSelect = true;
        // The pre-edit plate and colour go along with the new ones.
        car.originalPlateNumber = addCarVo.originalPlateNumber;
        car.originalPlateColor = addCarVo.originalPlateColor;
        UserActivityAction action = new UserActivityAction(isEdit ? UserActivityAction.ACTION_BIND_CAR_LOCAL_UPDATE : UserActivityAction.ACTION_BIND_CAR_LOCAL_SUCCESS, car);
        // With a park card id the plate is added to the card on the server first and the event
        // goes out only after success; otherwise it is sent at once.
        if (addCarVo.isAddCar && addCarVo.parkCardId != null) {
            ParkCardRequest request = new ParkCardRequest();
            request.parkCardId = addCarVo.parkCardId;
            request.plateNumber = plate;
            request.plateColor = color;
            enqueue(RetrofitHttpRequestManager.getInstance().mHttpHelper.addParkCardPlate(request), action);
        } else {
            sendAndFinish(action);
        }
    }

    /**
     * Only success is handled here; a failure falls to CommonCallback's own handling and the
     * screen stays open.
     */
    private void enqueue(Call<CommonResponse<String>> call, UserActivityAction action) {
        call.enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                sendAndFinish(action);
            }
        });
    }

    /**
     * Sends the event, opens the success screen for any pageType but 5, then closes this screen.
     */
    private void sendAndFinish(UserActivityAction action) {
        AIparkEventBusManager.getInstance().sendMessage(action);
        if (addCarVo.pageType != 5) {
            ARouterManager.UserComponent.skipToCarSubmitSuccessActivity(addCarVo.pageType, false);
        }
        finish();
    }
}
