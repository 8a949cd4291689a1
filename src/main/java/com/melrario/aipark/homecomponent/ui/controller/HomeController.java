package com.melrario.aipark.homecomponent.ui.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.melrario.aipark.componentlibrary.BaseApp;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.HttpHelper;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkRequest;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.WeatherEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.badgeview.BadgeView;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsHeaderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParkCollectionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;
import com.melrario.aipark_core.util.AIparkLogUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * The home screen's backend calls: operating areas (kept in memory), the current area, park lists,
 * news pages, weather and the unread message count.
 */
public class HomeController {

    private static volatile HomeController instance;

    private final List<CityEntity> mCityList = new ArrayList<>();
    private String mAreaId;
    private Call<CommonResponse<List<ParkListByPositionRespEntity>>> mParksCall;
    private Call<CommonResponse<List<ParkListByPositionRespEntity>>> mCollectionCall;

    private HomeController() {
    }

    public static HomeController getInstance() {
        if (instance == null) {
            synchronized (HomeController.class) {
                if (instance == null) {
                    instance = new HomeController();
                }
            }
        }
        return instance;
    }

    private static HttpHelper http() {
        return RetrofitHttpRequestManager.getInstance().mHttpHelper;
    }

    /**
     * Fetches the operating areas; the kept list is replaced when they arrive.
     */
    public void requestCityList() {
        http().getCityList().enqueue(new CommonCallback<CommonResponse<List<CityEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<CityEntity>>> call, CommonResponse<List<CityEntity>> response) {
                if (response.value != null) {
                    synchronized (mCityList) {
                        mCityList.clear();
                        mCityList.addAll(response.value);
                    }
                }
            }

            @Override
            public void onFail(Call<CommonResponse<List<CityEntity>>> call, int errorCode, String errorMsg) {
                AIparkLogUtil.e("city list failed: " + errorMsg);
            }
        });
    }

    private CityEntity findCity(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        synchronized (mCityList) {
            for (CityEntity city : mCityList) {
                if (TextUtils.equals(name, city.areaName)) {
                    return city;
                }
            }
        }
        return null;
    }

    public boolean isOperationCity(String name) {
        return findCity(name) != null;
    }

    /**
     * The kept area of that name, or a new empty entity (zero coordinates) when there is none.
     */
    public CityEntity getCity(String name) {
        CityEntity city = findCity(name);
        return city != null ? city : new CityEntity();
    }

    /**
     * Keeps the current area (the banner request asks for its adverts).
     */
    public void changeCity(String areaId) {
        mAreaId = areaId;
    }

    /**
     * The current area id; the saved location's area until changeCity was called.
     */
    public String getAreaId() {
        if (mAreaId == null) {
            return UserManager.getLocation(BaseApp.getApplication()).cityId;
        }
        return mAreaId;
    }

    private ParkRequest parkRequest(double lat, double lng) {
        ParkRequest request = new ParkRequest();
        request.latitude = MapUtil.transToMyLnglat(lat);
        request.longitude = MapUtil.transToMyLnglat(lng);
        request.areaId = getAreaId();
        request.pageNum = 1;
        request.pageSize = AppConstant.PAGE_SIZE;
        return request;
    }

    /**
     * Parks near (lat, lng) in degrees, only those taking appointments when isAppointment. A newer
     * request replaces one still running.
     */
    public void getParks(final HomeParksAdapter adapter, boolean isAppointment, double lat, double lng) {
        if (adapter == null) {
            return;
        }
        ParkRequest request = parkRequest(lat, lng);
        request.isAppointment = isAppointment ? 1 : 0;
        if (mParksCall != null) {
            mParksCall.cancel();
        }
        mParksCall = http().getParkListByPosition(request);
        mParksCall.enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, CommonResponse<List<ParkListByPositionRespEntity>> response) {
                adapter.setNewData(response.value);
            }
        });
    }

    /**
     * The user's collected parks, with distances from (lat, lng) in degrees.
     */
    public void getParkCollectionList(final HomeParkCollectionAdapter adapter, double lat, double lng) {
        if (adapter == null) {
            return;
        }
        if (mCollectionCall != null) {
            mCollectionCall.cancel();
        }
        mCollectionCall = http().getParkCollectionList(parkRequest(lat, lng));
        mCollectionCall.enqueue(new CommonCallback<CommonResponse<List<ParkListByPositionRespEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<ParkListByPositionRespEntity>>> call, CommonResponse<List<ParkListByPositionRespEntity>> response) {
                adapter.setNewData(response.value);
            }
        });
    }

    /**
     * A news page of the current area: page 1 replaces the list (and allows loading more again),
     * later pages are appended. An empty page ends loading more. With news hidden the adapters are
     * null and nothing is asked.
     */
    public void getNews(final SmartRefreshLayout refreshLayout, final HomeNewsAdapter adapter, final int page, HomeNewsHeaderAdapter headerAdapter) {
        if (adapter == null || headerAdapter == null) {
            return;
        }
        ParkRequest request = new ParkRequest();
        request.areaId = getAreaId();
        request.pageNum = page;
        request.pageSize = AppConstant.PAGE_SIZE;
        http().getNewsList(request).enqueue(new CommonCallback<CommonResponse<List<NewsEntity>>>() {
            @Override
            public void onSuccess(Call<CommonResponse<List<NewsEntity>>> call, CommonResponse<List<NewsEntity>> response) {
                List<NewsEntity> list = response.value != null ? response.value : new ArrayList<>();
                if (page == 1) {
                    adapter.setNewData(list);
                    if (refreshLayout != null) {
                        refreshLayout.resetNoMoreData();
                    }
                } else {
                    adapter.addData(list);
                }
                if (refreshLayout != null) {
                    if (list.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            }

            @Override
            public void onFail(Call<CommonResponse<List<NewsEntity>>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    /**
     * Weather of the city: the temperature, and the weather with the driving limit. The line between
     * them shows only when both have text.
     */
    public void getLimitNum(String city, final TextView tvTemperature, final TextView tvWeather, final View line) {
        ParkRequest request = new ParkRequest();
        request.city = city;
        request.areaId = getAreaId();
        http().getWeather(request).enqueue(new CommonCallback<CommonResponse<WeatherEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<WeatherEntity>> call, CommonResponse<WeatherEntity> response) {
                WeatherEntity weather = response.value != null ? response.value : new WeatherEntity();
                String temperature = weather.temperature == null ? "" : weather.temperature.trim();
                String weatherText = String.format(Locale.CHINA, "%s %s",
                        weather.weather == null ? "" : weather.weather.trim(),
                        weather.limitNum == null ? "" : weather.limitNum.trim()).trim();
                if (tvTemperature != null) {
                    tvTemperature.setText(temperature);
                }
                if (tvWeather != null) {
                    tvWeather.setText(weatherText);
                }
                if (line != null) {
                    line.setVisibility(temperature.isEmpty() || weatherText.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<WeatherEntity>> call, int errorCode, String errorMsg) {
                AIparkLogUtil.e("weather failed: " + errorMsg);
            }
        });
    }

    /**
     * Unread messages on the badge; logged out (also when the answer comes after a logout) or 0
     * hides it.
     */
    public void refreshPoint(final BadgeView badgeView) {
        if (badgeView == null) {
            return;
        }
        if (!UserManager.isLogin()) {
            badgeView.hide(false);
            return;
        }
        http().getUnreadMessageCount().enqueue(new CommonCallback<CommonResponse<Integer>>() {
            @Override
            public void onSuccess(Call<CommonResponse<Integer>> call, CommonResponse<Integer> response) {
                if (!UserManager.isLogin() || response.value == null) {
                    badgeView.hide(false);
                } else {
                    badgeView.setBadgeNumber(response.value);
                }
            }

            @Override
            public void onFail(Call<CommonResponse<Integer>> call, int errorCode, String errorMsg) {
                AIparkLogUtil.e("unread count failed: " + errorMsg);
            }
        });
    }

    /**
     * PDA parking-payment link rule: an http(s) URL (with a host) whose path contains "/pda/",
     * e.g. https://app.parking.example/pda/pay?berthCode=... ; null or empty is not one.
     */
    public static boolean isPdaUrl(String url) {
        if (url == null) {
            return false;
        }
        String s = url.trim();
        String lower = s.toLowerCase(Locale.ROOT);
        int start;
        if (lower.startsWith("https://")) {
            start = "https://".length();
        } else if (lower.startsWith("http://")) {
            start = "http://".length();
        } else {
            return false;
        }
        // Host and path end where the query or the fragment starts.
        int end = s.length();
        for (char c : new char[]{'?', '#'}) {
            int index = s.indexOf(c, start);
            if (index >= 0 && index < end) {
                end = index;
            }
        }
        int pathStart = s.indexOf('/', start);
        if (pathStart <= start || pathStart >= end) {
            return false;
        }
        return s.substring(pathStart, end).contains("/pda/");
    }
}
