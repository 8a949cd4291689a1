package com.melrario.aipark.usercomponent.ui.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.view.CommonTitleBar;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownButton;
import com.melrario.aipark.componentlibrary.ui.view.dropdownmenu.view.DropdownColumnView;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 录入车牌。车牌可以手动输入（透明的 et_plate_input 盖在 8 个格子上，输入内容逐字显示到格子里），
 * 也可以从用户已有车辆中下拉选择。Tab 0 普通车牌 7 位，Tab 1 新能源车牌 8 位。
 * pageType 5（停车卡）把车辆通过事件带回；其他 pageType 直接调用后台绑定车辆。
 */
@Route(path = UserRouterPath.ROUTER_CAR_ENTER, extras = 1)
public class CarEnterActivity extends MVCBaseActivity {
    /**
     * 普通车牌（蓝牌）与新能源车牌的颜色值
     */
    private static final int PLATE_COLOR_NORMAL = 0;
    private static final int PLATE_COLOR_NEW_ENERGY = 4;

    @BindView(R2.id.ll_root)
    RelativeLayout llRoot;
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
    Button btnSure;

    @Autowired
    AddCarVo addCarVo;

    private EditText etPlateInput;
    private View llPlateEditMode;
    private View llPlateSelectMode;
    private View llPlateSelectEntry;
    private TextView[] licenseInputs;
    //用户已有车辆（下拉选择用）
    private List<CarEntity> carList = new ArrayList<>();
    //下拉选中的车辆，null 表示未选
    private CarEntity selectedCar;
    //是否处于下拉选择模式
    private boolean isSelectMode;
    //编辑时原车牌所在的 Tab，未切换 Tab 时沿用原车牌颜色
    private int originalTab = -1;

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_car_enter;
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        if (addCarVo == null) {
            addCarVo = new AddCarVo();
        }
        etPlateInput = findViewById(R.id.et_plate_input);
        llPlateEditMode = findViewById(R.id.ll_plate_edit_mode);
        llPlateSelectMode = findViewById(R.id.ll_plate_select_mode);
        llPlateSelectEntry = findViewById(R.id.ll_plate_select_entry);
        licenseInputs = new TextView[]{tvLicenseInput1, tvLicenseInput2, tvLicenseInput3, tvLicenseInput4,
                tvLicenseInput5, tvLicenseInput6, tvLicenseInput7, tvLicenseInput8};

        mTitleBar.setTitle(isEdit() ? "编辑车辆" : "添加车辆");
        initTab();
        initPlateInput();
        initDropdown();

        //编辑时先填入原车牌
        if (isEdit()) {
            String plate = addCarVo.originalPlateNumber;
            originalTab = plate.length() == 8 ? 1 : 0;
            mSegmentTab.setCurrentTab(originalTab);
            refreshTab();
            etPlateInput.setText(plate);
            etPlateInput.setSelection(etPlateInput.length());
        }
        setSelectMode(false);
    }

    private boolean isEdit() {
        return addCarVo.pageType == 5 && !TextUtils.isEmpty(addCarVo.originalPlateNumber);
    }

    private void initTab() {
        mSegmentTab.setTabData(new String[]{getString(R.string.user_car_tab_normal), getString(R.string.user_car_tab_new_energy)});
        mSegmentTab.setCurrentTab(0);
        mSegmentTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                refreshTab();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        refreshTab();
    }

    /**
     * 按当前 Tab 显示 7 或 8 个格子，普通车牌多出的第 8 位截掉。
     */
    private void refreshTab() {
        int maxLength = getPlateLength();
        tvLicenseInput8.setVisibility(maxLength == 8 ? View.VISIBLE : View.GONE);
        if (etPlateInput.length() > maxLength) {
            etPlateInput.getText().delete(maxLength, etPlateInput.length());
        }
    }

    /**
     * 当前 Tab 要求的车牌位数
     */
    private int getPlateLength() {
        return mSegmentTab.getCurrentTab() == 1 ? 8 : 7;
    }

    private void initPlateInput() {
        etPlateInput.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter.LengthFilter(8)});
        etPlateInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //按当前 Tab 截断：普通车牌最多 7 位
                if (s.length() > getPlateLength()) {
                    s.delete(getPlateLength(), s.length());
                    return;
                }
                showPlate(s.toString());
            }
        });
        showPlate("");
    }

    /**
     * 车牌逐字显示到格子里
     */
    private void showPlate(String plate) {
        for (int i = 0; i < licenseInputs.length; i++) {
            licenseInputs[i].setText(i < plate.length() ? String.valueOf(plate.charAt(i)) : "");
        }
    }

    private void initDropdown() {
        dvPlateNumber.setOnItemSelectListener(new DropdownColumnView.OnItemSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                selectedCar = carList.get(position);
                dBtnPlateNumber.setText(text);
                //同步 Tab 与输入框，切回手动输入时可直接修改
                mSegmentTab.setCurrentTab(text.length() == 8 ? 1 : 0);
                refreshTab();
                etPlateInput.setText(text);
                hideDropdown();
            }
        });
        bgPlateNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDropdown();
            }
        });
        dBtnPlateNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dvPlateNumber.isShowing()) {
                    hideDropdown();
                } else {
                    showDropdown();
                }
            }
        });
        setCarList(UserManager.getCarList(this));
        UserManager.requestCarList(new CommonControllerCallBack<List<CarEntity>>() {
            @Override
            public void callBack(List<CarEntity> value) {
                if (value != null && !isFinishing()) {
                    setCarList(value);
                }
            }
        });
    }

    /**
     * 用户有车辆时才显示“选择我的车辆”入口
     */
    private void setCarList(List<CarEntity> cars) {
        carList = new ArrayList<>();
        List<String> plates = new ArrayList<>();
        if (cars != null) {
            for (CarEntity car : cars) {
                if (car != null && !TextUtils.isEmpty(car.plateNumber)) {
                    carList.add(car);
                    plates.add(car.plateNumber);
                }
            }
        }
        dvPlateNumber.setData(plates);
        llPlateSelectEntry.setVisibility(carList.isEmpty() ? View.GONE : View.VISIBLE);
        if (selectedCar != null && !plates.contains(selectedCar.plateNumber)) {
            selectedCar = null;
            dBtnPlateNumber.setText(getString(R.string.user_car_plate_choose));
        }
        if (carList.isEmpty() && isSelectMode) {
            setSelectMode(false);
        }
    }

    /**
     * 切换下拉选择 / 手动输入
     */
    private void setSelectMode(boolean selectMode) {
        isSelectMode = selectMode;
        hideDropdown();
        llPlateEditMode.setVisibility(selectMode ? View.GONE : View.VISIBLE);
        llPlateSelectMode.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (selectMode && selectedCar == null) {
            dBtnPlateNumber.setText(getString(R.string.user_car_plate_choose));
        }
    }

    private void showDropdown() {
        dvPlateNumber.show();
        bgPlateNum.setVisibility(View.VISIBLE);
        dBtnPlateNumber.setChecked(true);
    }

    private void hideDropdown() {
        dvPlateNumber.hide();
        bgPlateNum.setVisibility(View.GONE);
        dBtnPlateNumber.setChecked(false);
    }

    @OnClick({R2.id.tv_plate_select, R2.id.tv_plate_edit, R2.id.tv_plate_edit2, R2.id.tv_plate_select2, R2.id.btn_sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_plate_select || id == R.id.tv_plate_select2) {
            setSelectMode(true);
            showDropdown();
        } else if (id == R.id.tv_plate_edit || id == R.id.tv_plate_edit2) {
            setSelectMode(false);
        } else if (id == R.id.btn_sure) {
            submit();
        }
    }

    private void submit() {
        String plateNumber;
        int plateColor;
        if (isSelectMode) {
            if (selectedCar == null) {
                showShortToast(getString(R.string.user_car_plate_choose));
                return;
            }
            plateNumber = selectedCar.plateNumber;
            plateColor = selectedCar.plateColor;
        } else {
            plateNumber = etPlateInput.getText().toString().trim().toUpperCase();
            if (plateNumber.length() != getPlateLength()) {
                showShortToast("请输入完整的车牌号");
                return;
            }
            //下拉选过的车辆切回手动输入未改动时，沿用该车颜色
            plateColor = selectedCar != null && plateNumber.equals(selectedCar.plateNumber) ? selectedCar.plateColor : getPlateColor();
        }
        if (addCarVo.pageType == 5) {
            CarEntity carEntity = new CarEntity();
            carEntity.plateNumber = plateNumber;
            carEntity.plateColor = plateColor;
            carEntity.isSelect = true;
            carEntity.isBind = false;
            carEntity.itemType = 0;
            carEntity.originalPlateNumber = addCarVo.originalPlateNumber;
            carEntity.originalPlateColor = addCarVo.originalPlateColor;
            if (addCarVo.isAddCar && !TextUtils.isEmpty(addCarVo.parkCardId)) {
                addParkCardPlate(carEntity);
            } else {
                sendCarBack(carEntity);
            }
        } else {
            bindCar(plateNumber, plateColor);
        }
    }

    /**
     * 编辑且未切换 Tab 时沿用原车牌颜色，否则普通车牌 0、新能源 4
     */
    private int getPlateColor() {
        int tab = mSegmentTab.getCurrentTab();
        if (isEdit() && tab == originalTab) {
            return addCarVo.plateColor;
        }
        return tab == 1 ? PLATE_COLOR_NEW_ENERGY : PLATE_COLOR_NORMAL;
    }

    /**
     * 车辆带回停车卡页面：编辑发 bindCarLocalUPDATE，新增发 bindCarLocalSuccess
     */
    private void sendCarBack(CarEntity carEntity) {
        String action = TextUtils.isEmpty(carEntity.originalPlateNumber)
                ? UserActivityAction.ACTION_BIND_CAR_LOCAL_SUCCESS : UserActivityAction.ACTION_BIND_CAR_LOCAL_UPDATE;
        AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(action, carEntity));
        finish();
    }

    /**
     * 已购停车卡添加车辆：后台添加成功后才带回
     */
    private void addParkCardPlate(CarEntity carEntity) {
        btnSure.setEnabled(false);
        ParkCardRequest pr = new ParkCardRequest();
        pr.parkCardId = addCarVo.parkCardId;
        pr.plateNumber = carEntity.plateNumber;
        pr.plateColor = carEntity.plateColor;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.addParkCardPlate(pr).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                sendCarBack(carEntity);
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                btnSure.setEnabled(true);
            }
        });
    }

    private void bindCar(String plateNumber, int plateColor) {
        btnSure.setEnabled(false);
        CarRequest request = new CarRequest();
        request.plateNumber = plateNumber;
        request.plateColor = plateColor;
        RetrofitHttpRequestManager.getInstance().mHttpHelper.bindCar(request).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                //通知车辆列表刷新
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_BIND_CAR_SUCCESS, true));
                ARouterManager.UserComponent.skipToCarSubmitSuccessActivity(addCarVo.pageType, false);
                finish();
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                btnSure.setEnabled(true);
            }
        });
    }
}
