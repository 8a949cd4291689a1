/*
 * Runs HomeActivity with its home fragment against the shared backend. It checks the list
 * sections, weather, message badge, news paging, the city chosen from a location fix, the park
 * tabs, button routes, scanner results and logout. openHome launches and settles the activity and
 * keeps it in the home field, which listCount, refreshLayout and badge then read. fixAt grants
 * both location permissions and plants a last known GPS fix, so it has to run before the home
 * opens. Backend request counts are the main proof that the screen asked for data, so settle
 * follows anything that sends a request.
 */
package com.melrario.aipark.homecomponent;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.eventbus.homecomponent.HomeActivityAction;
import com.melrario.aipark.componentlibrary.eventbus.logincomponent.LoginActivityAction;
import com.melrario.aipark.componentlibrary.manager.AppManager;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.view.badgeview.BadgeView;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.homecomponent.ui.controller.HomeController;
import com.melrario.aipark.host.AppTestBase;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardActivity;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * HomeActivity with the real HomeFragment against the backend stand-in.
 */
public class HomeTest extends AppTestBase {
    /**
     * Set by openHome; the helpers read views from the most recently opened home.
     */
    private HomeActivity home;

    private HomeActivity openHome() {
        home = launch(HomeActivity.class, new Intent());
        return home;
    }

    private int listCount() {
        return ((RecyclerView) home.findViewById(R.id.rv_main_home)).getAdapter().getItemCount();
    }

    private SmartRefreshLayout refreshLayout() {
        return home.findViewById(R.id.SmartRefreshLayout);
    }

    /**
     * The badge is added as a child of the rl_msg group with no id of its own, so it is found by
     * type; if no badge is there, the test fails.
     */
    private BadgeView badge() {
        ViewGroup msg = home.findViewById(R.id.rl_msg);
        for (int i = 0; i < msg.getChildCount(); i++) {
            if (msg.getChildAt(i) instanceof BadgeView) {
                return (BadgeView) msg.getChildAt(i);
            }
        }
        throw new AssertionError("no badge");
    }

    private static void fixAt(double lat, double lng) {
        // Both permissions are granted so the home is allowed to read the planted fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    @Test
    public void sectionsWeatherAndBadgeShowAndNewsFollowTheConfig() {
        login();
        openHome();
        // function, order, banner, parks header, parks bottom, news header, 10 news, news bottom
        assertEquals(17, listCount());
        assertTrue(((TextView) home.findViewById(R.id.tv_temperature_info)).getText().toString().endsWith("℃"));
        // The backend's unread count for the logged-in user shows as 3 on the badge.
        assertEquals("3", badge().getText().toString());
        assertEquals(View.VISIBLE, badge().getVisibility());
        assertTrue(backend.statistics().contains("home_explore"));

        // With the news setting changed and the app config fetched again, a newly opened home
        // leaves out the news header, ten items and footer, so 17 becomes 5 and load more is
        // refused.
        backend.setShowNews(1);
        AppManager.getInstance().requestAppConfig(value -> { });
        settle();
        openHome();
        assertEquals(5, listCount());
        assertFalse(refreshLayout().autoLoadMore());
    }

    @Test
    public void aFixInAnOperatingDistrictSwitchesTheCity() {
        // A fix inside an operating district becomes the stored location, with its city id, and
        // triggers a nearby-parks request.
        fixAt(42.2696, 118.9583);
        openHome();
        assertEquals("红山区", UserManager.getLocation(home).city);
        assertEquals("7599828666286081", UserManager.getLocation(home).cityId);
        assertTrue(backend.requestCount("park/listByPosition") > 0);
    }

    @Test
    public void aFixInAnotherCityFallsBackToSongshan() {
        // Whatever location was stored before, a fix outside every operating district sets the
        // city to 松山区.
        AppShare.getInstance(RuntimeEnvironment.getApplication()).putStringValue("location", "{\"city\":\"红山区\",\"cityId\":\"7599828666286081\"}");
        fixAt(39.9288, 116.4160);
        openHome();
        assertEquals("松山区", UserManager.getLocation(home).city);
    }

    @Test
    public void withoutLocationPermissionLoadMoreIsOffUntilTheAskedPermissionIsGranted() {
        openHome();
        assertFalse(refreshLayout().autoLoadMore());
        assertEquals(0, backend.requestCount("park/listByPosition"));
        // Without permission the home asks for the app's location permissions and sends no
        // nearby-parks request.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(Arrays.asList(AppConstant.PERMISSION_LOCATION), Arrays.asList(asked.requestedPermissions));
        fixAt(42.2696, 118.9583);
        // Replaying that request as granted, after planting a fix, makes the home locate itself
        // and load nearby parks.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{0, 0});
        settle();
        assertEquals("红山区", UserManager.getLocation(home).city);
        assertTrue(backend.requestCount("park/listByPosition") > 0);
    }

    @Test
    public void eachParkTabAsksItsList() {
        openHome();
        // The middle tab asks for collected parks; after the right and then the left tab, two
        // nearby-park requests have been counted.
        home.findViewById(R.id.rb_mid_title_home).performClick();
        settle();
        assertEquals(1, backend.requestCount("park/collection/list"));
        home.findViewById(R.id.rb_right_title_home).performClick();
        home.findViewById(R.id.rb_left_title_home).performClick();
        settle();
        assertEquals(2, backend.requestCount("park/listByPosition"));
    }

    /** Lets the refresh layout's animations end, then pulls it (load more or refresh). */
    private void pull(boolean loadMore) {
        // Two seconds of looper time let earlier refresh animations end so the call below can
        // start and return true; the second wait lets the pull and its request finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
        assertTrue(loadMore ? refreshLayout().autoLoadMore() : refreshLayout().autoRefresh());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        settle();
    }

    @Test
    public void refreshReloadsAndLoadMoreAppendsUntilAnEmptyPage() {
        fixAt(42.2868, 118.9164);
        openHome();
        int first = listCount();
        int pages = backend.requestCount("news/list");
        pull(true);
        // The first load more appends three news items.
        assertEquals(first + 3, listCount());
        pull(true);
        // The second page is empty: one more news request is sent, but the list does not grow.
        assertEquals(pages + 2, backend.requestCount("news/list"));
        assertEquals(first + 3, listCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After an empty page, load more stays off until a refresh.
        assertFalse(refreshLayout().autoLoadMore());
        pull(false);
        // A refresh reloads from the first page, dropping the appended items and turning load more
        // back on.
        assertEquals(first, listCount());
        pull(true);
        assertEquals(first + 3, listCount());
    }

    @Test
    public void buttonsRequestTheirRoutesAndScannerResultsAreChecked() throws Exception {
        login();
        openHome();
        home.findViewById(R.id.tv_function_park_card).performClick();
        Intent cards = nextStartedActivity();
        assertEquals(ParkingCardActivity.class.getName(), cards.getComponent().getClassName());
        // The park card button routes to ParkingCardActivity and marks it as opened from home.
        assertTrue(cards.getBooleanExtra("isFromHome", false));

        addOutsideRoute("/homecomponent/MessageActivity");
        home.findViewById(R.id.iv_message).performClick();
        assertTrue(nextStartedActivity().getComponent().getClassName().endsWith("OutsideScreen"));
        // Opening messages also records a news_check statistic with the backend.
        assertTrue(backend.statistics().contains("news_check"));

        addOutsideRoute("/common/CommonH5Activity");
        String pda = "https://app.parking.example/pda/pay?berthCode=1001";
        // A scanner result that is a pda URL is opened through the H5 route as its url extra;
        // other text only raises a toast.
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("ScannerOk", new Intent().putExtra("SCAN_RESULT", pda)));
        assertEquals(pda, nextStartedActivity().getStringExtra("url"));
        AIparkEventBusManager.getInstance().sendMessage(new HomeActivityAction("ScannerOk", new Intent().putExtra("SCAN_RESULT", "hello")));
        assertEquals("暂不支持！", lastToast());
    }

    @Test
    public void logOutHidesTheBadgeAndReloads() {
        login();
        openHome();
        assertEquals(View.VISIBLE, badge().getVisibility());
        int parks = backend.requestCount("park/listByPosition");
        // The token is cleared before the logOut event, so the home reloads as logged out: the
        // badge is hidden and one more nearby-parks request is sent.
        AppShare.getInstance(home).putStringValue("token", null);
        AIparkEventBusManager.getInstance().sendMessage(new LoginActivityAction("logOut", null));
        settle();
        assertTrue(badge().getVisibility() != View.VISIBLE);
        assertEquals(parks + 1, backend.requestCount("park/listByPosition"));
    }

    @Test
    public void pdaUrlsAndUnknownCities() {
        // A /pda/ path is accepted, the same text only in the query is not, and null gives false;
        // an unknown district yields a city with latitude 0.
        assertTrue(HomeController.isPdaUrl("http://x.example/pda/pay?b=1"));
        assertFalse(HomeController.isPdaUrl("https://x.example/pay?next=/pda/"));
        assertFalse(HomeController.isPdaUrl(null));
        assertEquals(0, HomeController.getInstance().getCity("不存在区").latitude);
    }
}
