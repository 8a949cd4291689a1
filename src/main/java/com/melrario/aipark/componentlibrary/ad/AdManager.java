package com.melrario.aipark.componentlibrary.ad;

import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;

import retrofit2.Call;

/**
 * The splash advert.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private AdvertEntity splashAd;

    public static AdManager getInstance() {
        return instance;
    }

    /**
     * Asks the backend for the splash ad and keeps it; returns the one kept so far (null before the
     * first answer).
     */
    public AdvertEntity getSplashAdDetails() {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getSplashAd().enqueue(new CommonCallback<CommonResponse<AdvertEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<AdvertEntity>> call, CommonResponse<AdvertEntity> response) {
                splashAd = response.value;
            }

            @Override
            public void onFail(Call<CommonResponse<AdvertEntity>> call, int errorCode, String errorMsg) {
            }
        });
        return splashAd;
    }
}
