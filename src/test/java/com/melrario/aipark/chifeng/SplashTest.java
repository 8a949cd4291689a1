/*
 * Drives SplashActivity under Robolectric with the shared backend and checks what it does on
 * start: the config and advert requests, the first-run consent and push-notice dialogs, and
 * passing a target route and its extras on through HomeActivity. Each test starts the splash with
 * startSplash, which settles background work. It then waits out the splash delay with
 * homeAfter500ms before reading the next started activity. The consent tests set the stored dialog
 * flag first so the protocol dialog appears, and agreeing or refusing then decides whether Home is
 * ever started.
 */
package com.melrario.aipark.chifeng;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.amap.api.services.core.ServiceSettings;
import com.melrario.aipark.chifeng.ui.SplashActivity;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.host.AppTestBase;
import com.melrario.aipark.usercomponent.ui.activity.parkcard.ParkingCardRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Start-up, consent, the target route, and the SDKs started past the splash.
 */
public class SplashTest extends AppTestBase {

    /**
     * Builds and fully sets up the activity, then settles, so the HTTP calls fired during creation
     * have finished before the assertions count them.
     */
    private SplashActivity startSplash(Intent intent) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        settle();
        return splash;
    }

    private static Intent homeAfter500ms() {
        // Moves the main looper's clock 500 ms forward so a delayed hop from the splash becomes
        // due; nextStartedActivity then returns it, or null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return nextStartedActivity();
    }

    @Test
    public void splashAsksConfigAndAdThenOpensHomeWhichStartsTheSdks() {
        SplashActivity splash = startSplash(new Intent());
        assertEquals(1, backend.requestCount("app/config"));
        assertEquals(1, backend.requestCount("advert/splash"));
        Intent home = homeAfter500ms();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        launch(HomeActivity.class, home);
        assertTrue(splash.isFinishing());
        // Home is actually launched here because the push check only passes once Home has run.
        assertTrue(JPushInterface.isInited());
    }

    /**
     * Set by consentDialog so the refusal test can check that the same splash is finishing.
     */
    private SplashActivity splash;

    private Dialog consentDialog() {
        // Storing true under this key makes the splash show the protocol dialog, which
        // ShadowDialog then returns as the latest dialog.
        AppShare.getInstance(RuntimeEnvironment.getApplication()).putBooleanValue("isLoginProtocolDialogShow", true);
        splash = startSplash(new Intent());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingSetsPrivacyThenThePushNoticeOpensHome() {
        Dialog protocol = consentDialog();
        assertFalse(ServiceSettings.isPrivacyAgreed());
        protocol.findViewById(R.id.tv_dialog_right).performClick();
        assertTrue(ServiceSettings.isPrivacyAgreed());
        assertFalse(AppShare.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isLoginProtocolDialogShow", true));
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notice.findViewById(R.id.tv_dialog_title)).getText().toString().contains("推送消息通知"));
        assertFalse(shadowOf(notice).isCancelable());
        // While the non-cancelable push notice is open, no start of Home becomes due, even after
        // the delay.
        assertNull(homeAfter500ms());
        notice.findViewById(R.id.tv_dialog_left).performClick();
        // The notice's left button grants collection authorisation, and only after it is clicked
        // is Home started.
        assertTrue(JCollectionAuth.getAuth(RuntimeEnvironment.getApplication()));
        assertEquals(HomeActivity.class.getName(), homeAfter500ms().getComponent().getClassName());
    }

    @Test
    public void disagreeingClosesTheSplashWithoutHome() {
        Dialog protocol = consentDialog();
        protocol.findViewById(R.id.tv_dialog_left).performClick();
        assertTrue(splash.isFinishing());
        assertNull(homeAfter500ms());
        assertFalse(ServiceSettings.isPrivacyAgreed());
    }

    @Test
    public void targetRouteGoesThroughHomeWithItsExtras() {
        // Logged in, so Home opens the routed screen instead of it being intercepted for login.
        login();
        Intent intent = new Intent().putExtra("targetRouterPath", "/usercomponent/ParkingCardRecordActivity").putExtra("from", "push");
        startSplash(intent);
        Intent home = homeAfter500ms();
        assertEquals("/usercomponent/ParkingCardRecordActivity", home.getStringExtra("targetRouterPath"));
        assertEquals("push", home.getStringExtra("from"));
        launch(HomeActivity.class, home);
        Intent target = nextStartedActivity();
        assertEquals(ParkingCardRecordActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("push", target.getStringExtra("from"));
    }
}
