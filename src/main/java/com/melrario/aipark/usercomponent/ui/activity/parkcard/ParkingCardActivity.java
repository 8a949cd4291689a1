/*
 * Hosts a two-tab parking card screen where a segment tab bar and a view pager stay in step.
 * Picking a tab moves the pager. A page change moves the tab, tells the shown fragment to
 * sendMessage and logs a statistics event. The start page comes from the isFromHome route extra,
 * the toolbar's right text opens the card record screen, and a payment-success event from the
 * event bus moves the pager to the second page.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.melrario.aipark.componentlibrary.base.mvc.MVCBaseToolBarActivity;
import com.melrario.aipark.componentlibrary.bigdata.StatisticsAgent;
import com.melrario.aipark.componentlibrary.bigdata.bean.AgentBean;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.router.ARouterManager;
import com.melrario.aipark.componentlibrary.router.userconponent.UserRouterPath;
import com.melrario.aipark.componentlibrary.ui.view.CustomViewPager;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.SegmentTabLayout;
import com.melrario.aipark.componentlibrary.ui.view.flyco.tablayout.listener.OnTabSelectListener;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark.usercomponent.R2;
import com.melrario.aipark.usercomponent.ui.fragment.parkcard.ParkingCardNoFragment;
import com.melrario.aipark.usercomponent.ui.fragment.parkcard.ParkingCardYesFragment;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AIparkEventBus
@Route(path = UserRouterPath.ROUTER_PARKING_CARD, extras = 1)
public class ParkingCardActivity extends MVCBaseToolBarActivity {
    @BindView(R2.id.mTabLayout)
    SegmentTabLayout mTabLayout;
    @BindView(R2.id.mViewpager)
    CustomViewPager mViewpager;
    private PagerAdapter mPagerAdapter;
    /**
     * Tab titles, matched by index to mFragments; the tab bar and getPageTitle both read them by
     * position.
     */
    private String[] mTitles;

    /**
     * Position 0 holds ParkingCardNoFragment and position 1 holds ParkingCardYesFragment;
     * onPageSelected casts by these positions, so reordering the adds breaks those casts.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Filled by ARouter.inject in initData from the route extra; when the extra is absent it stays
     * false, which opens the second page.
     */
    @Autowired
    boolean isFromHome;

    @Override
    protected String loadTitle() {
        return "停车卡";
    }

    @Override
    protected int setLayoutId() {
        return R.layout.user_activity_parking_card;
    }

    @Override
    protected void initData() {
        // Must run before isFromHome is read below, or the start page would always come from the
        // default false.
        ARouter.getInstance().inject(this);
        // 顶部Tab的标题
        mTitles = new String[]{getString(R.string.common_parking_card_no), getString(R.string.common_parking_card_yes)};
        // 添加页面fragment
        mFragments.add(ParkingCardNoFragment.newInstance());
        mFragments.add(ParkingCardYesFragment.newInstance());
        // Built after both fragments are added, so getCount returns 2 from the first layout pass.
        mPagerAdapter = new PagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(mPagerAdapter);//给ViewPager设置适配器
        mViewpager.setCurrentItem(!isFromHome ? 1 : 0, false);//从首页进入时显示第一页，否则显示第二页
        // Registered after the first setCurrentItem, so the start page triggers no sendMessage or
        // statistics event; only later page changes do.
        mViewpager.addOnPageChangeListener(new PageChangeListener());//页面变化时的监听器
        mTabLayout.setTabData(mTitles);//给Tab设置对应的标题
        // Keeps the tab highlight on the start page, e.g. isFromHome false gives page 1 and tab 1.
        mTabLayout.setCurrentTab(!isFromHome ? 1 : 0);
        //Tab页改变时的监听器
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The page change fires PageChangeListener.onPageSelected, which sets the tab
                // again and notifies the fragment.
                mViewpager.setCurrentItem(position);//设置显示的页面
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // tvRightText comes from the toolbar base class; here it becomes a link to the parking
        // card record screen.
        tvRightText.setVisibility(View.VISIBLE);
        tvRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouterManager.UserComponent.skipToParkingCardRecordActivity();
            }
        });
    }

    /**
     * Keeps the tab bar in step with swipes and notifies the fragment that just became visible.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * 当滚动状态改变时调用
         * @param state
         */
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        /**
         * 当前页面被滑动时调用
         * @param position    当前页面，及你点击滑动的页面
         * @param positionOffset  当前页面偏移的百分比
         * @param positionOffsetPixels  当前页面偏移的像素位置
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * 新的页面被选中时调用
         *
         * @param position  当前选中的页面
         */
        @Override
        public void onPageSelected(int position) {
            // Needed for swipes; on a tab tap the tab is already current.
            mTabLayout.setCurrentTab(position);
            if (position == 0){
                ((ParkingCardNoFragment)mPagerAdapter.getItem(0)).sendMessage();
                // The event name depends on the page: "purch_card" for page 0, "alre_card" for
                // page 1.
                StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("purch_card"));
            }else if (position == 1){
                ((ParkingCardYesFragment)mPagerAdapter.getItem(1)).sendMessage();
                StatisticsAgent.getInstance(mActivity).analysis(new AgentBean("alre_card"));
            }

        }
    }
    /**
     * EventBus delivers this on the main thread, so the pager can be changed directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction messageEvent) {
        if (messageEvent instanceof UserActivityAction){
            // Only the payment-success type acts; other actions are ignored. If the pager is
            // already on page 1, ViewPager fires no onPageSelected, so no sendMessage follows.
            if (messageEvent.getType().equals(UserActivityAction.ACTION_PAYMENT_SUCCESS)){
                mViewpager.setCurrentItem(1,true);
            }
        }

    }
    /**
     * Serves fragments straight from mFragments, so each position always maps to the same
     * instance.
     */
    class PagerAdapter extends FragmentPagerAdapter {

        private PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);

        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The position must be within mTitles, which has as many entries as mFragments.
            return mTitles[position];
        }

        /**
         * The empty body skips FragmentPagerAdapter's default detach, so a fragment paged out of
         * range keeps its view attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
