/*
 * Builds and drives the home screen: one RecyclerView made of stacked section adapters (functions,
 * order, banner, a sticky parks header with three tabs, park and collection lists, and an optional
 * news block), a pull-to-refresh layout, a message badge and a one-shot location fix. initData
 * builds the views first and then loads data. A successful fix writes coordinates into mMapVo and
 * mMapNaviVo, then reverse geocoding picks a city and passes it to onEvent, which saves the
 * location and reloads the sections through updateAllData. The tab listener, refresh callbacks and
 * EventBus handlers all share the adapters list, mMapVo and the isAppointment/isCollection flags,
 * and HomeController performs the actual requests.
 */
package com.melrario.aipark.homecomponent.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnMultiListener;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseFragment;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.push.PushAction;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.CityEntity;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.ui.adapter.BaseDelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.badgeview.BadgeView;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.DelegateAdapter;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.VirtualLayoutManager;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.LinearLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.SingleLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.view.vlayout.layout.StickyLayoutHelper;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapVo;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.homecomponent.R;
import com.melrario.aipark.homecomponent.R2;
import com.melrario.aipark.homecomponent.ui.adapter.HomeBannerAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeFunctionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeNewsHeaderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeOrderAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParkCollectionAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksAdapter;
import com.melrario.aipark.homecomponent.ui.adapter.HomeParksHeaderAdapter;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@AIparkEventBus
public class HomeFragment extends MVCBaseFragment {

    /**
     * Sets an empty argument Bundle so getArguments() on this fragment returns a Bundle rather
     * than null.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.home_fragment_home;
    }


    @Override
    public boolean immersionBarEnabled() {
        return false;
    }

    /**
     * Holds the device position from the last successful fix as start coordinates; the collection
     * tab queries with them, and onEvent copies them into mMapVo when a city is used with current
     * location data.
     */
    private MapNaviVo mMapNaviVo = new MapNaviVo();
    //声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient = null;
    //坐标转换地址
    private GeocodeSearch mGeocodeSearch;
    /**
     * Assigned from UserManager in loadData. It carries the selected city name and id, that city's
     * map coordinates (latitude/longtitude) and the device coordinates
     * (currentLatitude/currentLongtitude) that the parks queries use. The tab listener, the
     * location callback and onEvent all read or write it after loadData has run.
     */
    private MapVo mMapVo;
    /**
     * News page number: reset to 1 on pull-to-refresh and on a city change, and advanced by each
     * load-more before that page is requested.
     */
    private int mPage = 1;
    private boolean isRefresh = false;
    /**
     * City name from the last successful reverse geocode; onEvent compares the chosen area name
     * with it to decide whether the live fix should be used.
     */
    private String mCurrentCity;
    private boolean isCanPopSwitchCityDialog = false;
    @BindView(R2.id.rl_msg)
    RelativeLayout rlMsg;
    @BindView(R2.id.tv_temperature_info)
    TextView tvTemperatureInfo;
    @BindView(R2.id.tv_weather_info)
    TextView tvWeatherInfo;
    @BindView(R2.id.v_line_0)
    View vLine0;
    @BindView(R2.id.SmartRefreshLayout)
    SmartRefreshLayout mRefreshlayout;
    @BindView(R2.id.rv_main_home)
    RecyclerView rvMainHome;
    @BindView(R2.id.line)
    View line;
    /**
     * This bar and the city image below it are cross-faded by onHeaderMoving while the refresh
     * header is pulled.
     */
    @BindView(R2.id.ge_cl_top)
    ConstraintLayout clTopHome;
    @BindView(R2.id.iv_home_top_bg_city)
    ImageView ivHomeTopBgCity;

    /**
     * Sections handed to mDelegateAdapter, in on-screen order. loadAllAdapter rebuilds the list in
     * full, and each tab then removes one section before it is installed again.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private HomeFunctionAdapter homeFunctionAdapter;
    private HomeOrderAdapter homeOrderAdapter;
    private HomeNewsAdapter mHomeNewsAdapter;
    private HomeNewsHeaderAdapter homeNewsHeaderAdapter;
    private VirtualLayoutManager layoutManager;
    private RecyclerView.RecycledViewPool viewPool;
    private DelegateAdapter mDelegateAdapter;
    private HomeBannerAdapter homeBannerAdapter;
    private HomeParksAdapter mHomeParksAdapter;
    private HomeParksHeaderAdapter homeParksHeaderAdapter;
    /**
     * True only after the right-hand tab is checked; it is passed to getParks and kept across
     * reloads, so updateAllData asks for the same list variant.
     */
    private boolean isAppointment;
    private BaseDelegateAdapter newsBaseDelegateAdapter;
    private BaseDelegateAdapter parksBaseDelegateAdapter;
    private HomeParkCollectionAdapter mHomeParkCollectionAdapter;
    /**
     * True only after the middle tab is checked; it makes the location callback request the
     * collection list instead of the parks list.
     */
    private boolean isCollection;
    /**
     * Red dot on the message entry. It is handed to HomeController.refreshPoint on resume, load,
     * push and login changes, and hidden on logout.
     */
    private BadgeView mBadgeView;

    /**
     * Sends a page-view statistic each time the visible hint turns true; nothing is sent when it
     * turns false.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //统计页面展示
            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("home_explore"));
        }
    }

    /**
     * Queries the badge again on every resume so it reflects any state that changed while the
     * fragment was paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeController.getInstance().refreshPoint(mBadgeView);
    }

    /**
     * Releases the location client together with the view, because its listener updates adapters
     * and fields tied to this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //销毁定位客户端，同时销毁本地定位服务。
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * EasyPermissions only learns of the result through this forwarding.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }

    /**
     * Order matters: initView creates the badge and the section adapters that the controller calls
     * in loadData write into.
     */
    @Override
    protected void initData() {
        initView();
        loadData();
    }

    /**
     * Requests the city list, restores the saved location, then starts a location fix or asks for
     * permission. The badge and the limit/weather header are filled for the saved city before any
     * new fix arrives. Pull-to-refresh runs this again.
     */
    private void loadData() {
        HomeController.getInstance().requestCityList();
        // Assigned before locationPermission so the location callback and the tab listener have an
        // object to read and write.
        mMapVo = UserManager.getLocation(mContext);
        locationPermission();
        HomeController.getInstance().refreshPoint(mBadgeView);
        HomeController.getInstance().getLimitNum(mMapVo.city, tvTemperatureInfo, tvWeatherInfo, vLine0);
    }


    /**
     * Badge first, then the list, then the refresh layout, whose listener uses the adapters built
     * by initVLayout.
     */
    private void initView() {
        initRedPoint();
        initVLayout();
        initRefreshLayout();
    }

    /**
     * Attaches the badge to the top-start corner of rlMsg with a red fill and no shadow; the same
     * instance is later passed to refreshPoint and hidden on logout.
     */
    private void initRedPoint() {
        mBadgeView = new BadgeView(mContext);
        mBadgeView.bindTarget(rlMsg);
        mBadgeView.setBadgePadding(3, true);
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.START);
        mBadgeView.setGravityOffset(13, 1, true);
        mBadgeView.setShowShadow(false);
        mBadgeView.setBadgeBackgroundColor(0xFFE14949);

    }

    /**
     * A single VirtualLayoutManager lays out every section inside one RecyclerView, and the
     * DelegateAdapter maps each global position to the section adapter that owns it in the
     * adapters list.
     */
    private void initVLayout() {
        layoutManager = new VirtualLayoutManager(mContext);
        viewPool = new RecyclerView.RecycledViewPool();
        mDelegateAdapter = new DelegateAdapter(layoutManager, false);
        rvMainHome.setLayoutManager(layoutManager);
        rvMainHome.setRecycledViewPool(viewPool);
        rvMainHome.setAdapter(mDelegateAdapter);
        setVLayoutAdapter();
    }

    /**
     * Creates each section adapter once, giving each its own layout helper instance. The news
     * sections exist only when the config's isShowNews is 0; otherwise parksBaseDelegateAdapter
     * uses the news-bottom layout. It ends by installing every section and requesting news page
     * mPage.
     */
    private void setVLayoutAdapter() {
        if (adapters != null) {
            adapters.clear();
        }
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        homeFunctionAdapter = new HomeFunctionAdapter(getActivity(), singleLayoutHelper, R.layout.home_main_item_function);

        singleLayoutHelper = new SingleLayoutHelper();
        homeOrderAdapter = new HomeOrderAdapter(getActivity(), singleLayoutHelper, R.layout.home_main_item_order);

        singleLayoutHelper = new SingleLayoutHelper();
        homeBannerAdapter = new HomeBannerAdapter(getActivity(), singleLayoutHelper, R.layout.home_main_item_banner);

        StickyLayoutHelper mStickyNestedScrollLayoutHelper = new StickyLayoutHelper();
        // The sticky parks header sets its tab listener on every bind. RadioGroup keeps a single
        // checked-change listener, so each bind replaces the previous one instead of adding
        // another.
        homeParksHeaderAdapter = new HomeParksHeaderAdapter(mContext, mStickyNestedScrollLayoutHelper, R.layout.home_parks_header_view, true) {

            @Override
            public void onBindViewHolder(BaseViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                RadioGroup rgParksHome = holder.getView(R.id.rg_parks_home);
                rgParksHome.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Left tab: plain parks. The full list is rebuilt and the collection
                        // section removed, so only the parks list sits under the header. The list
                        // is installed before getParks is called, so the results fill a visible
                        // section.
                        if (checkedId == R.id.rb_left_title_home) {
                            isAppointment = false;
                            isCollection = false;
                            setTabPosition(0);
                            loadAllAdapter();
                            adapters.remove(mHomeParkCollectionAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMainHome.scrollToPosition(3);
                            HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.currentLatitude, mMapVo.currentLongtitude);
                        } else if (checkedId == R.id.rb_mid_title_home) {
                            isAppointment = false;
                            isCollection = true;
                            setTabPosition(1);
                            loadAllAdapter();
                            adapters.remove(mHomeParksAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMainHome.scrollToPosition(3);
                            HomeController.getInstance().getParkCollectionList(mHomeParkCollectionAdapter, mMapNaviVo.startLatitude, mMapNaviVo.startLongitude);
                        } else if (checkedId == R.id.rb_right_title_home) {
                            isAppointment = true;
                            isCollection = false;
                            setTabPosition(2);
                            loadAllAdapter();
                            adapters.remove(mHomeParkCollectionAdapter);
                            mDelegateAdapter.setAdapters(adapters);
                            rvMainHome.scrollToPosition(3);
                            HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.currentLatitude, mMapVo.currentLongtitude);
                        }
                    }
                });

            }
        };

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        // The parks and collection sections are both created up front, and the tabs add or remove
        // them in adapters instead of recreating them, so the controller calls keep writing into
        // these instances.
        mHomeParksAdapter = new HomeParksAdapter(mActivity, linearLayoutHelper, R.layout.home_item_park);
        mHomeParksAdapter.setAttachPage(0);


        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        mHomeParkCollectionAdapter = new HomeParkCollectionAdapter(mActivity, linearLayoutHelper1, R.layout.home_item_park_collection,true);

        // With isShowNews set to 0 the news block is built: a parks footer, a sticky news header
        // on a light grey background, the news list on white and a news footer. Any other value
        // leaves the news adapters unset, and loadAllAdapter and initRefreshLayout test the same
        // flag.
        if (AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0) {
            singleLayoutHelper = new SingleLayoutHelper();
            parksBaseDelegateAdapter = new BaseDelegateAdapter(getActivity(), singleLayoutHelper, R.layout.home_main_item_parks_bottom, 1, 6);

            StickyLayoutHelper stickyLayoutHelper = new StickyLayoutHelper();
            stickyLayoutHelper.setBgDrawable(getResources().getDrawable(R.color.common_color_F4F6FA));
            homeNewsHeaderAdapter = new HomeNewsHeaderAdapter(mContext, stickyLayoutHelper, R.layout.home_main_item_news_top);

            LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
            linearLayoutHelper2.setBgColor(ContextCompat.getColor(mContext, R.color.common_color_white));
            mHomeNewsAdapter = new HomeNewsAdapter(mActivity, linearLayoutHelper2, R.layout.home_item_news_03pic);


            singleLayoutHelper = new SingleLayoutHelper();
            newsBaseDelegateAdapter = new BaseDelegateAdapter(getActivity(), singleLayoutHelper, R.layout.home_main_item_news_bottom, 1, 9);
        } else {
            singleLayoutHelper = new SingleLayoutHelper();
            parksBaseDelegateAdapter = new BaseDelegateAdapter(getActivity(), singleLayoutHelper, R.layout.home_main_item_news_bottom, 1, 6);

        }
        // The first install contains every section, so the parks and collection lists are both
        // present until a tab is checked.
        loadAllAdapter();
        mDelegateAdapter.setAdapters(adapters);
        HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage, homeNewsHeaderAdapter);
    }

    /**
     * Restores the full section order. Callers remove the section they do not want and then call
     * setAdapters, so the list has to be rebuilt before each removal; otherwise removals from
     * earlier tab switches would pile up.
     */
    private void loadAllAdapter() {
        adapters.clear();
        adapters.add(homeFunctionAdapter);
        adapters.add(homeOrderAdapter);
        adapters.add(homeBannerAdapter);
        adapters.add(homeParksHeaderAdapter);
        adapters.add(mHomeParksAdapter);
        adapters.add(mHomeParkCollectionAdapter);
        adapters.add(parksBaseDelegateAdapter);
        // Must match the check in setVLayoutAdapter so the news adapters are added only when they
        // were created.
        if (AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0) {
            adapters.add(homeNewsHeaderAdapter);
            adapters.add(mHomeNewsAdapter);
            adapters.add(newsBaseDelegateAdapter);
        }
    }

    /**
     * Full reload after a city change or logout: badge, limit/weather header, park list for the
     * current isAppointment value, and news page mPage. The banner, order, header and collection
     * sections are only redrawn, not re-requested.
     */
    private void updateAllData() {
        HomeController.getInstance().refreshPoint(mBadgeView);
        HomeController.getInstance().getLimitNum(mMapVo.city, tvTemperatureInfo, tvWeatherInfo, vLine0);
        homeBannerAdapter.notifyDataSetChanged();
        homeOrderAdapter.notifyDataSetChanged();
        homeParksHeaderAdapter.notifyDataSetChanged();
        HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.currentLatitude, mMapVo.currentLongtitude);
        mHomeParksAdapter.notifyDataSetChanged();
        mHomeParkCollectionAdapter.notifyDataSetChanged();
        HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage, homeNewsHeaderAdapter);
    }

    /**
     * Lighter reload on login: only the user-dependent pieces are redrawn, and neither parks nor
     * news is requested again.
     */
    private void updateLoginData() {
        HomeController.getInstance().refreshPoint(mBadgeView);
        HomeController.getInstance().getLimitNum(mMapVo.city, tvTemperatureInfo, tvWeatherInfo, vLine0);
        homeOrderAdapter.notifyDataSetChanged();
        homeParksHeaderAdapter.notifyDataSetChanged();
        mHomeParkCollectionAdapter.notifyDataSetChanged();
    }

    /**
     * Load-more is enabled only when news is shown, because it pages the news list;
     * locationPermission may later switch it off. Content is disabled while a refresh runs.
     */
    private void initRefreshLayout() {
        mRefreshlayout.setEnableLoadMore(AppManager.getInstance().getAppConfig().functionConfigBean.isShowNews == 0);
        mRefreshlayout.setDisableContentWhenRefresh(true);
        mRefreshlayout.setOnMultiListener(new OnMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Both values use percent times 3, capped at 1. At percent 0.1 the top bar has
                // alpha 0.7 and the city image 0.3; from about one third of the pull onward the
                // bar is hidden and the image fully shown.
                clTopHome.setAlpha(1 - Math.min(percent * 3, 1));
                ivHomeTopBgCity.setAlpha(Math.min(percent * 3, 1));
            }

            @Override
            public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {

            }

            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void onFooterFinish(RefreshFooter footer, boolean success) {

            }

            // Resets paging, reruns loadData (city list, saved location, new fix, badge, header)
            // and requests news page 1.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                isRefresh = true;
                mPage = 1;
                loadData();
                HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage, homeNewsHeaderAdapter);
                // Closes the header after a fixed 500 ms delay, whether or not the requests above
                // have finished.
                mRefreshlayout.finishRefresh(500);
            }

            // The page is advanced before the request, so the first load-more asks for page 2.
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A zero-delay post runs the increment and the request after this callback
                // returns, on the layout's thread.
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPage++;
                        HomeController.getInstance().getNews(mRefreshlayout, mHomeNewsAdapter, mPage, homeNewsHeaderAdapter);
                    }
                }, 0);
            }
        });
    }

    /**
     * EasyPermissions calls this again once request code 1 is granted, via the forwarding in
     * onRequestPermissionsResult. Without location permission, load-more is switched off even when
     * news is shown, and the permission is requested with code 1.
     */
    @AfterPermissionGranted(1)
    public void locationPermission() {
        // Have permission, do the thing!
        if (EasyPermissions.hasPermissions(mContext, AppConstant.PERMISSION_LOCATION)) {
            // Permission is present, so the fix starts right away.
            setLocation();
        } else {
            mRefreshlayout.setEnableLoadMore(false);
            EasyPermissions.requestPermissions(this, "需要定位权限来查找附近的停车场", 1, AppConstant.PERMISSION_LOCATION);
        }
    }

    /**
     * Turns on the map SDK privacy flags before constructing GeocodeSearch and the location
     * client, because the SDK refuses to construct them without that agreement. It then starts a
     * one-shot fix whose result arrives in MapLocationListener.
     */
    private void setLocation() {
        //初始化定位
        try {
            ServiceSettings.updatePrivacyShow(mActivity, true, true);
            ServiceSettings.updatePrivacyAgree(mActivity, true);
            mGeocodeSearch = new GeocodeSearch(mActivity);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        mGeocodeSearch.setOnGeocodeSearchListener(new MyGeocodeSearch());
        // Pull-to-refresh calls this again, so any client from an earlier call is destroyed before
        // a new one is created.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        try {
            mLocationClient = new AMapLocationClient(getActivity());
        } catch (Exception e) {

        }
        if (mLocationClient != null) {
            //初始化定位参数
            // One-shot fix with address data. The callback below also stops the client after a
            // successful fix.
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption()
                    .setOnceLocation(true)// 可选，设置是否单次定位。默认是false
                    .setNeedAddress(true);
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(new MapLocationListener());
            //启动定位
            mLocationClient.startLocation();
        }

    }

    /**
     * Handles the one-shot fix. On success it saves the area code, stops the client, records the
     * coordinates in mMapVo (current) and mMapNaviVo (start) and starts an asynchronous reverse
     * geocode within a 200 m radius. For any non-null result it then requests the list for the
     * active tab.
     */
    class MapLocationListener implements AMapLocationListener {

        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    UserManager.saveCityCode(mContext, amapLocation.getAdCode());


                    if (mLocationClient != null) {
                        mLocationClient.stopLocation();
                    }
                    //设置当前位置信息
                    mMapVo.currentLatitude = mMapNaviVo.startLatitude = amapLocation.getLatitude();
                    mMapVo.currentLongtitude = mMapNaviVo.startLongitude = amapLocation.getLongitude();
                    LatLonPoint current_LatLonPoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());

                    //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                    RegeocodeQuery query = new RegeocodeQuery(current_LatLonPoint, 200, GeocodeSearch.AMAP);
                    //异步查询
                    mGeocodeSearch.getFromLocationAsyn(query);
                }
                // Also reached when getErrorCode() is non-zero; the list is then requested with
                // the coordinates already held in mMapVo and mMapNaviVo.
                if (isCollection){
                    //获取停车场列表接口
                    HomeController.getInstance().getParkCollectionList(mHomeParkCollectionAdapter, mMapNaviVo.startLatitude, mMapNaviVo.startLongitude);
                }else {
                    //获取停车场列表接口
                    HomeController.getInstance().getParks(mHomeParksAdapter, isAppointment, mMapVo.currentLatitude, mMapVo.currentLongtitude);
                }
            }
        }
    }

    /**
     * Turns the reverse-geocoded address into a city choice for onEvent. For the city named in the
     * check below, the district is used when HomeController lists it as an operation city; any
     * other city falls back to the default area constants.
     */
    class MyGeocodeSearch implements GeocodeSearch.OnGeocodeSearchListener {

        @Override
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
            // Any other code sends no city event and leaves the current selection unchanged.
            if (rCode == 1000) {
                // 返回结果成功
                RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
                //获取城市
                mCurrentCity = regeocodeAddress.getCity();
                // For this city, a district that is not an operation city sends nothing, so the
                // previous selection stays.
                if (mCurrentCity.contains("赤峰")) {
                    //获取区县
                    String cityName = regeocodeAddress.getDistrict();
                    if (HomeController.getInstance().isOperationCity(cityName)) {
                        CityEntity cityEntity = new CityEntity();
                        cityEntity.areaName = cityName;
                        cityEntity.latitude = MapUtil.transToMyLnglat(mMapVo.latitude);
                        cityEntity.longitude = MapUtil.transToMyLnglat(mMapVo.longtitude);
                        onEvent(cityEntity);
                    }
                } else {
                    // The default area still goes through onEvent, which looks it up by name and
                    // returns early if the lookup has a zero coordinate.
                    CityEntity cityEntity = new CityEntity();
                    cityEntity.areaName = AppConstant.DEFAULT_CITY_AREA_NAME;
                    cityEntity.areaId = AppConstant.DEFAULT_CITY_AREA_ID;
                    cityEntity.latitude = AppConstant.DEFAULT_CITY_AREA_LAT;
                    cityEntity.longitude = AppConstant.DEFAULT_CITY_AREA_LON;
                    onEvent(cityEntity);
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {

        }
    }

    /**
     * ButterKnife routes clicks from the five listed views here. Message, voice and search send a
     * statistics event before navigating; the QR icon opens the scanner, and ScannerOk,
     * ScannerCancel and ScannerError actions are handled in onMessageEvent.
     */
    @OnClick({R2.id.iv_qrcode, R2.id.ll_info, R2.id.iv_voice_search, R2.id.iv_message, R2.id.searchView})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_message) {
            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("news_check"));
            ARouterManager.HomeComponent.skipToMessageActivity();
        } else if (id == R.id.ll_info) {
            // 城市信息区域点击不做处理
        } else if (id == R.id.iv_voice_search) {
            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("voice_check"));
            //跳转至电子地图语音识别模块
            ARouterManager.HomeComponent.skipToParkVoiceActivity(mMapVo, mActivity);
        } else if (id == R.id.searchView) {
            StatisticsAgent.getInstance(mContext).analysis(new AgentBean("search_check"));
            //跳转至电子地图搜索模块
            ARouterManager.HomeComponent.skipToParkSearchActivity(mMapVo, mActivity);
        } else if (id == R.id.iv_qrcode) {
            ARouterManager.HomeComponent.skipToScannerActivity();
        }
    }

    /**
     * Builds a request to use the live location for mCurrentCity; onEvent then copies the stored
     * fix from mMapNaviVo into mMapVo.
     */
    private void switchCurrentCity() {
        CityEntity cityEntity = new CityEntity();
        cityEntity.isUseLocation = true;
        cityEntity.isUseCurrentData = true;
        cityEntity.areaName = mCurrentCity;
        onEvent(cityEntity);
    }

    /**
     * Applies a city choice delivered by EventBus or passed by the geocode callback. The name is
     * resolved through HomeController.getCity. mMapVo then takes either the live fix or that
     * city's coordinates converted with transToGaodeLatlog. The result is saved to UserManager,
     * the controller switches city, and updateAllData reloads every section.
     */
    @Subscribe
    public void onEvent(CityEntity cityEntity) {
        CityEntity tempCity = HomeController.getInstance().getCity(cityEntity.areaName);
        // A latitude or longitude of 0 means the lookup has no usable city: nothing is saved or
        // reloaded, and mPage keeps its value.
        if (tempCity.latitude == 0 || tempCity.longitude == 0) {
            return;
        }
        mPage = 1;
        //如果点击的是当前城市
        if (TextUtils.equals(cityEntity.areaName, mCurrentCity)) {

            tempCity.isUseLocation = true;
            tempCity.isUseCurrentData = true;
            tempCity.areaName = mCurrentCity;

            cityEntity.isUseLocation = true;
            cityEntity.isUseCurrentData = true;
            cityEntity.areaName = mCurrentCity;
        }
        // Only location mode with current data takes the last fix; location mode without current
        // data, and non-location mode, both take the looked-up city's coordinates. Choosing the
        // geocoded city forces the first case.
        if (cityEntity.isUseLocation) {
            if (cityEntity.isUseCurrentData) {
                mMapVo.latitude = mMapNaviVo.startLatitude;
                mMapVo.longtitude = mMapNaviVo.startLongitude;
            } else {
                mMapVo.latitude = MapUtil.transToGaodeLatlog(tempCity.latitude);
                mMapVo.longtitude = MapUtil.transToGaodeLatlog(tempCity.longitude);
            }
        } else {
            mMapVo.latitude = MapUtil.transToGaodeLatlog(tempCity.latitude);
            mMapVo.longtitude = MapUtil.transToGaodeLatlog(tempCity.longitude);
        }
        // The name and id come from the looked-up entity, while saveCurrentCity stores the
        // incoming entity with its flags.
        mMapVo.city = tempCity.areaName;
        mMapVo.cityId = tempCity.areaId;
        UserManager.saveLocation(mContext, mMapVo);
        UserManager.saveCurrentCity(mContext, cityEntity);
        HomeController.getInstance().changeCity(tempCity.areaId);
        updateAllData();

    }

    /**
     * Sticky and main-thread: the most recent action of each type is delivered again when the
     * fragment registers, and view updates run on the UI thread. It dispatches on the action class
     * and then on getType(): login, logout, user changes, home actions (scroll to top, open the
     * map, scanner outcomes) and pushes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        if (action instanceof LoginActivityAction) {
            if (action.getType().equals("loginSuccess")) {
                //请求用户信息
                UserManager.requestUser(null);
                //更新数据
                updateLoginData();
            } else if (action.getType().equals("logOut")) {
                mBadgeView.hide(false);
                updateAllData();
            }
        } else if (action instanceof UserActivityAction) {
            //更新用户信息
            homeOrderAdapter.notifyDataSetChanged();
        } else if (action instanceof HomeActivityAction) {
            if (action.getType().equals("HomeToTopAction")) {
                //下拉切换
                rvMainHome.scrollToPosition(0);
            } else if (action.getType().equals("HomeToMap")) {
                mMapVo.isSearch = false;
                //跳转至电子地图模块
                ARouterManager.HomeComponent.skipToAnimMapActivity(mMapVo);
            } else if (action.getType().equals("ScannerOk")) {
                // ScannerOk carries an Intent whose SCAN_RESULT extra holds the scanned text. Only
                // values accepted by HomeController.isPdaUrl open in the H5 page; anything else
                // shows a toast.
                Intent intent = (Intent) action.getData();
                String data = intent.getStringExtra("SCAN_RESULT");
                if (HomeController.isPdaUrl(data)) {
                    ARouterManager.CommonComponent.skipToCommonH5Activity(data);
                } else {
                    showLongToast("暂不支持！");
                }
            } else if (action.getType().equals("ScannerCancel")) {
                showLongToast("扫码超时！");
            } else if (action.getType().equals("ScannerError")) {
                showLongToast("没有拍摄权限或者相机错误！");
            } else if (action.getType().equals("updateDialogShow")) {
            }
        } else if (action instanceof PushAction) {
            // A push refreshes the badge and redraws the order section; any other push type is
            // ignored.
            if (action.getType().equals("PushAction")) {
                HomeController.getInstance().refreshPoint(mBadgeView);
                //更新用户信息
                homeOrderAdapter.notifyDataSetChanged();
            }

        }
    }
}
