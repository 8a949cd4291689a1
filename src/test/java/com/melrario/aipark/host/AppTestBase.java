package com.melrario.aipark.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;



import com.melrario.aipark.componentlibrary.utils.AppShare;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import backend.BackendStub;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared base of the Robolectric tests: the app (App, from the manifest) is booted by Robolectric and
 * talks to the backend stand-in on 127.0.0.1 (one per JVM, reset before each test). The app's own
 * singletons live on between tests in one sandbox, so the ones holding the previous test's Android
 * objects are cleared after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final BackendStub backend = startBackend();

    /**
     * On the port of the HTTP_BASE_URL setting (pom.xml), which AppConfig reads when App starts.
     */
    private static BackendStub startBackend() {
        try {
            return BackendStub.start(java.net.URI.create(System.getProperty("HTTP_BASE_URL")).getPort());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void resetBackend() {
        backend.reset();
    }

    @After
    public void resetAppStatics() throws Exception {
        setStatic("org.greenrobot.eventbus.EventBus", "defaultInstance", null);
        setStatic("com.alibaba.android.arouter.launcher.ARouter", "hasInit", false);
        setStatic("com.alibaba.android.arouter.launcher._ARouter", "hasInit", false);
        setStatic("com.alibaba.android.arouter.core.InterceptorServiceImpl", "interceptorHasInit", false);
        java.lang.reflect.Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        setStatic("com.melrario.aipark.componentlibrary.utils.AppUtils", "lastRoutePath", null);
        setStatic("com.melrario.aipark.componentlibrary.utils.AppUtils", "lastClickTime", -1L);
        ((List<?>) getField("com.melrario.aipark.componentlibrary.manager.ActivityStackManager", "activities")
                .get(com.melrario.aipark.componentlibrary.manager.ActivityStackManager.getInstance())).clear();
    }

    private static Field getField(String className, String name) throws Exception {
        Field field = Class.forName(className).getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void setStatic(String className, String name, Object value) throws Exception {
        getField(className, name).set(null, value);
    }

    /** Stores a user token as the login component does. */
    protected static void login() {
        AppShare.getInstance(RuntimeEnvironment.getApplication()).putStringValue("token", "test-token");
    }

    /**
     * Lets background work (HTTP calls, ARouter's interceptor thread) finish and runs what it posted to
     * the main thread, until nothing more arrives for a while.
     */
    protected static void settle() {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 300) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits for the next activity the app starts, or null. */
    protected static Intent nextStartedActivity() {
        for (int i = 0; i < 200; i++) {
            settle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
        }
        return null;
    }

    protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        settle();
        return controller.get();
    }

    protected static String lastToast() {
        settle();
        return ShadowToast.getTextOfLatestToast();
    }
}
