/*
 * Holds the home screen's server calls and the area state they share: enqueue applies one success
 * and failure rule to each Retrofit call, the city list from requestCityList answers city lookups,
 * and getAreaId supplies the area of every park, news and weather request. One instance is created
 * with the class and reached through getInstance, while enqueue and http are static. Results are
 * written straight into the adapters and views passed in.
 */
package com.melrario.aipark.homecomponent.ui.controller;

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
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

/** The home screen's backend calls; the operating areas are kept in memory. */
public class HomeController {

    /**
     * Created with the class, so getInstance never returns null.
     */
    private static final HomeController INSTANCE = new HomeController();

    /**
     * Starts empty, so lookups made before requestCityList answers find nothing; replaced whole,
     * never changed in place.
     */
    private List<CityEntity> mCityList = new ArrayList<>();
    /**
     * Null until changeCity; while null, getAreaId falls back to the saved location.
     */
    private String mAreaId;

    public static HomeController getInstance() {
        return INSTANCE;
    }

    /** ok gets the value; a failure is toasted (only logged when quiet), then fail runs. */
    public static <T> void enqueue(Call<CommonResponse<T>> call, boolean quiet, Runnable fail, CommonControllerCallBack<T> ok) {
        // ok runs only on success and gets the response's value as is, so it must accept null; on
        // failure fail runs after the message is shown or logged.
        call.enqueue(new CommonCallback<CommonResponse<T>>() {
            @Override
            public void onSuccess(Call<CommonResponse<T>> c, CommonResponse<T> r) {
                ok.callBack(r.value);
            }

            @Override
            public void onFail(Call<CommonResponse<T>> c, int code, String msg) {
                if (quiet) {
                    AIparkLogUtil.e(msg);
                } else {
                    super.onFail(c, code, msg);
                }
                if (fail != null) {
                    fail.run();
                }
            }
        });
    }

    public static HttpHelper http() {
        return RetrofitHttpRequestManager.getInstance().mHttpHelper;
    }

    public void requestCityList() {
        // A null answer keeps the previous list, and a failure is only logged and keeps it too.
        enqueue(http().getCityList(), true, null, list -> mCityList = list != null ? list : mCityList);
    }

    public boolean isOperationCity(String name) {
        // A known name returns the list's own entry, which contains then finds.
        return mCityList.contains(getCity(name));
    }

    /** An unknown name gives an empty entity (zero coordinates). */
    public CityEntity getCity(String name) {
        for (CityEntity city : mCityList) {
            // name is checked for null so getCity(null) falls through to the empty entity.
            if (name != null && name.equals(city.areaName)) {
                return city;
            }
        }
        return new CityEntity();
    }

    public void changeCity(String areaId) {
        mAreaId = areaId;
    }

    /** The saved location's area until changeCity is called. */
    public String getAreaId() {
        // Until changeCity is called, each call reads the saved location again; afterwards every
        // request uses the chosen area.
        return mAreaId != null ? mAreaId : UserManager.getLocation(BaseApp.getApplication()).cityId;
    }

    /**
     * Degrees become micro-degrees, e.g. 31.2304 gives 31230400; the area and page size are filled
     * in here for every park and news request.
     */
    private ParkRequest request(int page, double lat, double lng) {
        ParkRequest request = new ParkRequest();
        request.latitude = MapUtil.transToMyLnglat(lat);
        request.longitude = MapUtil.transToMyLnglat(lng);
        request.areaId = getAreaId();
        request.pageNum = page;
        request.pageSize = AppConstant.PAGE_SIZE;
        return request;
    }

    public void getParks(HomeParksAdapter adapter, boolean isAppointment, double lat, double lng) {
        // Always page 1; the flag goes out as 1 or 0.
        ParkRequest request = request(1, lat, lng);
        request.isAppointment = isAppointment ? 1 : 0;
        // Not quiet: a failure shows its message and the adapter keeps its old list.
        enqueue(http().getParkListByPosition(request), false, null, adapter::setNewData);
    }

    public void getParkCollectionList(HomeParkCollectionAdapter adapter, double lat, double lng) {
        enqueue(http().getParkCollectionList(request(1, lat, lng)), false, null, adapter::setNewData);
    }

    public void getNews(SmartRefreshLayout refreshLayout, HomeNewsAdapter adapter, int page, HomeNewsHeaderAdapter headerAdapter) {
        // Null adapters: the news is hidden.
        if (adapter == null || headerAdapter == null) {
            return;
        }
        // News is asked for with zero coordinates; on failure the load-more is finished as failed.
        enqueue(http().getNewsList(request(page, 0, 0)), false, () -> refreshLayout.finishLoadMore(false), list -> {
            // Page 1 replaces the list and re-enables load-more, later pages append; a null or
            // empty page marks no more data, e.g. an empty answer for page 3 stops further
            // loading.
            if (page == 1) {
                adapter.setNewData(list);
                refreshLayout.resetNoMoreData();
            } else {
                adapter.addData(list);
            }
            if (list == null || list.isEmpty()) {
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                refreshLayout.finishLoadMore();
            }
        });
    }

    public void getLimitNum(String city, TextView tvTemperature, TextView tvWeather, View line) {
        ParkRequest request = new ParkRequest();
        request.city = city;
        request.areaId = getAreaId();
        // Quiet: a failure leaves the three views as they were.
        enqueue(http().getWeather(request), true, null, w -> {
            String temperature = w == null ? "" : trim(w.temperature);
            // The parts are joined with a space and trimmed, so a missing part leaves no stray
            // space, e.g. weather "cloudy" with a null limitNum gives "cloudy".
            String text = w == null ? "" : (trim(w.weather) + " " + trim(w.limitNum)).trim();
            tvTemperature.setText(temperature);
            tvWeather.setText(text);
            // The divider shows only when both texts are non-empty.
            line.setVisibility(temperature.isEmpty() || text.isEmpty() ? View.GONE : View.VISIBLE);
        });
    }

    private static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public void refreshPoint(BadgeView badgeView) {
        // Logged out: the badge is hidden at once and no request is sent.
        if (!UserManager.isLogin()) {
            badgeView.hide(false);
            return;
        }
        // Also hidden when logged out before the answer comes.
        enqueue(http().getUnreadMessageCount(), true, null,
                count -> badgeView.setBadgeNumber(UserManager.isLogin() && count != null ? count : 0));
    }

    /**
     * PDA parking-payment link rule: an http(s) URL (with a host) whose path contains "/pda/",
     * e.g. https://app.parking.example/pda/pay?berthCode=... ; null or empty is not one.
     */
    public static boolean isPdaUrl(String url) {
        // Host and path end where the query or the fragment starts.
        Matcher m = Pattern.compile("(?i)https?://[^/?#]+(/[^?#]*)").matcher(url == null ? "" : url.trim());
        return m.lookingAt() && m.group(1).contains("/pda/");
    }
}
