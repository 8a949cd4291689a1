/*
 * Navigates routes through ARouterManager with and without a stored token and checks where
 * LoginInterceptor and LoginNavigationCallbackImpl send the user. It also checks that the target
 * path and extras travel along. Before each test the login route is mapped to OutsideScreen, so
 * being sent to login shows up as an OutsideScreen start. openScreen puts a created activity on
 * the app's stack, and whether it is there is what the two logged-out tests vary.
 */
package com.melrario.aipark.componentlibrary.router;

import android.app.Activity;
import android.content.Intent;

import com.melrario.aipark.chifeng.ui.SplashActivity;
import com.melrario.aipark.componentlibrary.http.response.common.AdvertEntity;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.ui.activity.WebAdvertActivity;
import com.melrario.aipark.componentlibrary.ui.vo.WebViewVo;
import com.melrario.aipark.host.AppTestBase;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Routes that need login pass through LoginInterceptor; an interrupted one reaches
 * LoginNavigationCallbackImpl, which opens login (or the splash when no screen is open).
 */
public class LoginInterceptorTest extends AppTestBase {

    @Before
    public void loginRoute() throws Exception {
        addOutsideRoute("/logincomponent/LoginActivity");
    }

    private static void openScreen() {
        ActivityStackManager.getInstance().push(Robolectric.buildActivity(Activity.class).create().get());
    }

    @Test
    public void loggedInOpensTheScreen() {
        login();
        openScreen();
        // The argument arrives as the isFromHome extra of the started ParkingCardActivity.
        ARouterManager.UserComponent.skipToParkingCardActivity(true);
        Intent intent = nextStartedActivity();
        assertEquals(ParkingCardActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(true, intent.getBooleanExtra("isFromHome", false));
    }

    @Test
    public void loggedOutGoesToLoginWithTheTarget() {
        openScreen();
        ARouterManager.UserComponent.skipToParkingCardActivity(true);
        Intent intent = nextStartedActivity();
        assertEquals(OutsideScreen.class.getName(), intent.getComponent().getClassName());
        // The interrupted route's path travels as targetRouterPath, and its own extras are kept.
        assertEquals("/usercomponent/ParkingCardActivity", intent.getStringExtra("targetRouterPath"));
        assertEquals(true, intent.getBooleanExtra("isFromHome", false));
    }

    @Test
    public void loggedOutWithNoScreenGoesToTheSplash() {
        // No openScreen here, so the activity stack is empty.
        ARouterManager.UserComponent.skipToParkingCardRecordActivity();
        Intent intent = nextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/usercomponent/ParkingCardRecordActivity", intent.getStringExtra("targetRouterPath"));
    }

    @Test
    public void aRouteWithoutLoginPassesLoggedOutButNotTwiceAtOnce() {
        openScreen();
        WebViewVo vo = new WebViewVo();
        vo.advertEntity = new AdvertEntity();
        ARouterManager.CommonComponent.skipToWebAdvertActivity(vo);
        // A second identical call right after the first is dropped, so one start is seen and the
        // following wait returns null.
        ARouterManager.CommonComponent.skipToWebAdvertActivity(vo);
        assertEquals(WebAdvertActivity.class.getName(), nextStartedActivity().getComponent().getClassName());
        assertNull(nextStartedActivity());
    }
}
