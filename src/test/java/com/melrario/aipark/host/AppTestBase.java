package com.melrario.aipark.host;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;



import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.melrario.aipark.componentlibrary.utils.AppShare;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;

import org.greenrobot.eventbus.Subscribe;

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
    protected static BackendStub backend = startBackend();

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

    /** Starts the backend again after a test stopped it. */
    protected static void restartBackend() {
        backend = startBackend();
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
        getField("com.melrario.aipark.componentlibrary.manager.AppManager", "appConfig")
                .set(com.melrario.aipark.componentlibrary.manager.AppManager.getInstance(), new com.melrario.aipark.componentlibrary.http.response.common.AppConfigEntity());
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

    /** A screen outside this slice: routes to it are sent here so that their requests can be seen. */
    public static class OutsideScreen extends Activity {
    }

    /** Maps a route of another component (login, map, H5, ...) to OutsideScreen. */
    @SuppressWarnings("unchecked")
    protected static void addOutsideRoute(String path) throws Exception {
        ((java.util.Map<String, RouteMeta>) getField("com.alibaba.android.arouter.core.Warehouse", "routes").get(null))
                .put(path, RouteMeta.build(RouteType.ACTIVITY, OutsideScreen.class, path, path.split("/")[1], null, -1, 0));
    }

    /** Starts a WeChat entry activity with a response, as WeChat sends it (an intent carrying the SDK's bundle). */
    protected static Activity deliver(Class<? extends Activity> cls, com.tencent.mm.opensdk.modelbase.BaseResp resp) {
        android.os.Bundle bundle = new android.os.Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=test";
        int sdkVersion = 638058496;
        String pkg = "com.tencent.mm";
        Intent intent = new Intent().putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdkVersion, pkg));
        Activity activity = Robolectric.buildActivity(cls, intent).create().get();
        settle();
        return activity;
    }

    /** Records the app's events from now on. */
    public static class EventRecorder {
        public final List<AIparkEventAction> events = new java.util.ArrayList<>();

        @Subscribe
        public void onEvent(AIparkEventAction action) {
            events.add(action);
        }

        public Object dataOf(String type) {
            for (AIparkEventAction action : events) {
                if (action.getType().equals(type)) {
                    return action.getData();
                }
            }
            throw new AssertionError("no event " + type + " in " + events.size());
        }
    }

    protected static EventRecorder recordEvents() {
        EventRecorder recorder = new EventRecorder();
        AIparkEventBusManager.getInstance().register(recorder);
        return recorder;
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
        while (System.currentTimeMillis() - quietSince < 200) {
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
        for (int i = 0; i < 15; i++) {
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

    /** Whether a shown TextView under root reads text. */
    protected static boolean showsText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && root.isShown() && text.contentEquals(((android.widget.TextView) root).getText())) {
            return true;
        }
        for (int i = 0; root instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) root).getChildCount(); i++) {
            if (showsText(((android.view.ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    protected static String lastToast() {
        settle();
        return ShadowToast.getTextOfLatestToast();
    }
}
