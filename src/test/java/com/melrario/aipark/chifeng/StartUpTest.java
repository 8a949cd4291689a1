package com.melrario.aipark.chifeng;

import android.content.Intent;
import android.os.Looper;

import com.melrario.aipark.chifeng.ui.SplashActivity;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.host.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 1: the splash asks for the config and the splash ad, then opens home after 500 ms.
 */
public class StartUpTest extends AppTestBase {

    @Test
    public void splashAsksConfigAndAdThenOpensHome() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        assertEquals(1, backend.requestCount("app/config"));
        assertEquals(1, backend.requestCount("advert/splash"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent home = nextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity homeActivity = launch(HomeActivity.class, home);
        assertNotNull(homeActivity.getSupportFragmentManager().findFragmentById(R.id.fl_home_content));
        assertTrue(splash.isFinishing());
    }
}
