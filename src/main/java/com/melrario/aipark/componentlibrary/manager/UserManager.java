/*
 * Persists the session and the location in AppShare as plain strings, with objects turned into
 * JSON by one shared Gson, and reads them back on demand. Being logged in means only that a
 * non-empty token string is stored, and getUser checks that first. requestUser and requestCarList
 * fetch from the backend through the shared Retrofit helper and overwrite the same keys that
 * getUser and getCarList parse, so readers see fresh data only after a success callback has run.
 * getLocation supplies a default area until saveLocation has stored one.
 */
package com.melrario.aipark.componentlibrary.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.common.UserEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.componentlibrary.utils.MapUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * The user (token, info, cars) and the location, kept in AppShare.
 */
public class UserManager {
    /**
     * KEY_CARS is written both by requestUser and by requestCarList, so whichever response arrives
     * last decides what getCarList returns.
     */
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER = "user";
    private static final String KEY_CARS = "carList";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_CITY_CODE = "cityCode";
    private static final String KEY_CURRENT_CITY = "currentCity";
    private static final Gson gson = new Gson();

    /**
     * Logged in while a token is stored (the login component stores it).
     */
    public static boolean isLogin() {
        // Reads the token through the application context, so this works without an activity;
        // TextUtils.isEmpty counts both a missing token and an empty string as logged out.
        return !TextUtils.isEmpty(getToken(BaseApp.getApplication()));
    }

    public static String getToken(Context context) {
        return context == null ? null : AppShare.getInstance(context).getString(KEY_TOKEN, null);
    }

    /**
     * The saved map position and current fix; the default area's centre until one is saved.
     */
    public static MapVo getLocation(Context context) {
        // Gson returns null for the null string AppShare yields when nothing was saved, and that
        // null selects the default below.
        MapVo mapVo = gson.fromJson(AppShare.getInstance(context).getString(KEY_LOCATION, null), MapVo.class);
        if (mapVo == null) {
            mapVo = new MapVo();
            // The chained assignment puts the map centre and the current fix on the same default
            // point; the default is built afresh on each call and is not stored.
            mapVo.latitude = mapVo.currentLatitude = MapUtil.transToGaodeLatlog(AppConstant.DEFAULT_CITY_AREA_LAT);
            mapVo.longtitude = mapVo.currentLongtitude = MapUtil.transToGaodeLatlog(AppConstant.DEFAULT_CITY_AREA_LON);
            mapVo.city = AppConstant.DEFAULT_CITY_AREA_NAME;
            mapVo.cityId = AppConstant.DEFAULT_CITY_AREA_ID;
        }
        return mapVo;
    }

    public static void saveLocation(Context context, MapVo mapVo) {
        AppShare.getInstance(context).putStringValue(KEY_LOCATION, gson.toJson(mapVo));
    }

    public static void saveCityCode(Context context, String cityCode) {
        AppShare.getInstance(context).putStringValue(KEY_CITY_CODE, cityCode);
    }

    public static void saveCurrentCity(Context context, CityEntity cityEntity) {
        AppShare.getInstance(context).putStringValue(KEY_CURRENT_CITY, gson.toJson(cityEntity));
    }

    public static UserEntity getUser(Context context) {
        // A stored profile is ignored while logged out; when logged in but never fetched, the null
        // default string makes Gson return null, so callers must handle null either way.
        return isLogin() ? gson.fromJson(AppShare.getInstance(context).getString(KEY_USER, null), UserEntity.class) : null;
    }

    /**
     * Fetches the user's info and keeps it (with the cars); the callback may be null.
     */
    public static void requestUser(CommonControllerCallBack<UserEntity> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserInfo().enqueue(new CommonCallback<CommonResponse<UserEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<UserEntity>> call, CommonResponse<UserEntity> response) {
                Context context = BaseApp.getApplication();
                // The value is stored even when null: Gson writes the text "null", which getUser
                // parses back to null.
                AppShare.getInstance(context).putStringValue(KEY_USER, gson.toJson(response.value));
                // Cars are overwritten only when the profile carries a list, so a profile without
                // carList keeps the previously stored cars.
                if (response.value != null && response.value.carList != null) {
                    AppShare.getInstance(context).putStringValue(KEY_CARS, gson.toJson(response.value.carList));
                }
                if (callBack != null) {
                    callBack.callBack(response.value);
                }
            }
        });
    }

    /**
     * The user's cars as last fetched, as a new list.
     */
    public static List<CarEntity> getCarList(Context context) {
        // The anonymous TypeToken keeps the generic List<CarEntity> type at runtime so Gson builds
        // CarEntity elements; each call parses the stored string again.
        List<CarEntity> cars = gson.fromJson(AppShare.getInstance(context).getString(KEY_CARS, null), new TypeToken<List<CarEntity>>() {
        }.getType());
        return cars == null ? new ArrayList<>() : cars;
    }

    /**
     * Fetches the user's cars and keeps them.
     */
    public static void requestCarList(CommonControllerCallBack<List<CarEntity>> callBack) {
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getUserCarList().enqueue(new CommonCallback<CommonResponse<List<CarEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<CarEntity>>> call, CommonResponse<List<CarEntity>> response) {
                // A null list is stored as "null"; getCarList then parses it to null and hands
                // back an empty list.
                AppShare.getInstance(BaseApp.getApplication()).putStringValue(KEY_CARS, gson.toJson(response.value));
                if (callBack != null) {
                    // The callback gets a list re-read from storage rather than response.value, so
                    // a null response arrives as an empty list.
                    callBack.callBack(getCarList(BaseApp.getApplication()));
                }
            }
        });
    }
}
