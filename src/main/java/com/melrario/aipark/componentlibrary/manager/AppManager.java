package com.melrario.aipark.componentlibrary.manager;

import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;

import retrofit2.Call;

/**
 * The app configuration from the backend.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private AppConfigEntity appConfig = new AppConfigEntity();

    public static AppManager getInstance() {
        return instance;
    }

    /**
     * Asks the backend for the config and keeps it; the callback gets it, or null when the call failed.
     */
    public void requestAppConfig(CommonControllerCallBack<AppConfigEntity> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getAppConfig().enqueue(new CommonCallback<CommonResponse<AppConfigEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<AppConfigEntity>> call, CommonResponse<AppConfigEntity> response) {
                if (response.value != null) {
                    appConfig = response.value;
                }
                callBack.callBack(response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<AppConfigEntity>> call, int errorCode, String errorMsg) {
                callBack.callBack(null);
            }
        });
    }

    /**
     * The last config received, or the defaults; never null.
     */
    public AppConfigEntity getAppConfig() {
        return appConfig;
    }
}
