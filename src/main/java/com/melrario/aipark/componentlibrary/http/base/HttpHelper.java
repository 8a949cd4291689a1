/*
 * Retrofit interface that RetrofitHttpRequestManager turns into the backend client. Each method
 * returns a Call that callers enqueue, often with CommonCallback, and every answer is wrapped in
 * CommonResponse. Reads use GET with query parameters. The park, news, weather and parking card
 * calls POST a request object that Gson turns into the JSON body.
 */
package com.melrario.aipark.componentlibrary.http.base;

import com.melrario.aipark.componentlibrary.http.request.homecomponent.ParkRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.CarRequest;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.http.response.common.CouponShareEntity;
import com.melrario.aipark.componentlibrary.http.response.common.UserEntity;
import com.melrario.aipark.componentlibrary.http.response.common.WechatPayEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.NewsEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListByPositionRespEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.WeatherEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardPayRecordEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The backend's calls, one method each. Paths are relative to AppConfig.HTTP_BASE_URL.
 */
public interface HttpHelper {

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's own path. A base
     * ending in api/ gives api/app/config; a leading slash would drop the api part.
     */
    @GET("app/config")
    Call<CommonResponse<AppConfigEntity>> getAppConfig();

    @GET("advert/splash")
    Call<CommonResponse<AdvertEntity>> getSplashAd();

    /**
     * A null areaId leaves the query parameter out; the same holds for couponActivityId below.
     */
    @GET("advert/banner")
    Call<CommonResponse<List<AdvertEntity>>> getBannerList(@Query("areaId") String areaId);

    @GET("coupon/activity/share")
    Call<CommonResponse<CouponShareEntity>> getCouponActivityShareData(@Query("couponActivityId") String couponActivityId);

    @GET("city/list")
    Call<CommonResponse<List<CityEntity>>> getCityList();

    /**
     * Gson writes the int fields even when they are left at 0 and leaves out null strings, so
     * unset coordinates and paging values go out as 0.
     */
    @POST("park/listByPosition")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkListByPosition(@Body ParkRequest request);

    @POST("park/collection/list")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkCollectionList(@Body ParkRequest request);

    @POST("news/list")
    Call<CommonResponse<List<NewsEntity>>> getNewsList(@Body ParkRequest request);

    @POST("city/weather")
    Call<CommonResponse<WeatherEntity>> getWeather(@Body ParkRequest request);

    /**
     * The value is a boxed Integer, so it is null when the answer carries no value.
     */
    @GET("message/unread")
    Call<CommonResponse<Integer>> getUnreadMessageCount();

    @GET("user/info")
    Call<CommonResponse<UserEntity>> getUserInfo();

    @GET("user/car/list")
    Call<CommonResponse<List<CarEntity>>> getUserCarList();

    @POST("user/car/bind")
    Call<CommonResponse<String>> bindCar(@Body CarRequest request);

    @POST("parkCard/rule/list")
    Call<CommonResponse<List<ParkCardEntity>>> getParkCardRuleList(@Body ParkCardRequest request);

    @POST("parkCard/my/list")
    Call<CommonResponse<List<ParkCardEntity>>> getMyParkCardList(@Body ParkCardRequest request);

    @POST("parkCard/scope")
    Call<CommonResponse<List<ParkListByPositionRespEntity>>> getParkCardScope(@Body ParkCardRequest request);

    @POST("parkCard/delete")
    Call<CommonResponse<String>> deleteParkCard(@Body ParkCardRequest request);

    @POST("parkCard/buy")
    Call<CommonResponse<String>> buyParkCard(@Body ParkCardRequest request);

    @POST("parkCard/renewal")
    Call<CommonResponse<String>> renewalParkCard(@Body ParkCardRequest request);

    @POST("parkCard/wechatPay")
    Call<CommonResponse<WechatPayEntity>> getParkCardWechatPay(@Body ParkCardRequest request);

    @POST("parkCard/addPlate")
    Call<CommonResponse<String>> addParkCardPlate(@Body ParkCardRequest request);

    @POST("parkCard/buyRecord/list")
    Call<CommonResponse<List<ParkCardPayRecordEntity>>> getParkCardBuyRecordList(@Body ParkCardRequest request);
}
