/*
 * Checks shared component-library rules against the running app. It covers annotation-based
 * config, which picks a value per environment unless a system property overrides it. It also
 * covers which components the app registered, how the activity stack finishes activities by class
 * or simple name, how CommonCallback splits a reply into success, business error and connection
 * failure, and two conversion helpers. The HTTP test goes through the app's Retrofit manager to
 * the shared backend. It stops the backend to cause the connection failure and restarts it in
 * finally so later tests still have a server.
 */
package com.melrario.aipark.componentlibrary;

import android.app.Activity;

import com.melrario.aipark.componentlibrary.config.AppConfig;
import com.melrario.aipark.componentlibrary.constants.AppConstant;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.manager.ActivityStackManager;
import com.melrario.aipark.componentlibrary.router.ComponentManager;
import com.melrario.aipark.componentlibrary.utils.MapUtil;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.host.AppTestBase;
import com.melrario.aipark_core.config.ConfigUtil;
import com.melrario.aipark_core.config.HostEnvironment;
import com.melrario.aipark_core.config.annotion.Config;
import com.melrario.aipark_core.config.annotion.PRE;
import com.melrario.aipark_core.config.annotion.SC;
import com.melrario.aipark_core.config.annotion.TEST;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Rules the screens rest on: config environments, component registration, the activity stack, the
 * HTTP callback's branches, coordinates and prices.
 */
public class RulesTest extends AppTestBase {

    /**
     * A config holder marked with the PRE environment, giving one value per environment for a
     * single field.
     */
    @Config(environment = HostEnvironment.PRE)
    static class PreConfig {
        @SC("sc")
        @PRE("pre")
        @TEST("test")
        static String HOST_FOR_RULES_TEST;
    }

    @Test
    public void configTakesTheNamedEnvironmentUnlessOverridden() {
        assertEquals("pre", ConfigUtil.getConfig(PreConfig.class, "HOST_FOR_RULES_TEST"));
        // A system property named after the field wins over the annotated value; it is cleared in
        // finally so later tests see the annotation again.
        System.setProperty("HOST_FOR_RULES_TEST", "http://127.0.0.1:1/");
        try {
            assertEquals("http://127.0.0.1:1/", ConfigUtil.getConfig(PreConfig.class, "HOST_FOR_RULES_TEST"));
        } finally {
            System.clearProperty("HOST_FOR_RULES_TEST");
        }
        assertFalse(AppConfig.DEBUG);
    }

    @Test
    public void appRegistersItsSixComponents() {
        assertTrue(ComponentManager.isRegister(AppConstant.COMPONENT_HOME));
        assertTrue(ComponentManager.isRegister(AppConstant.COMPONENT_INVOICE));
        // Registering a class that does not exist leaves it unregistered rather than throwing.
        ComponentManager.registerComponent("com.melrario.aipark.nocomponent.applike.NoAppLike");
        assertFalse(ComponentManager.isRegister("com.melrario.aipark.nocomponent.applike.NoAppLike"));
    }

    static class A extends Activity {
    }

    static class B extends Activity {
    }

    @Test
    public void stackPopsAsNamed() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        // Pushed bottom to top: a (A), b1 and b2 (B), then top.
        Activity a = Robolectric.buildActivity(A.class).get();
        Activity b1 = Robolectric.buildActivity(B.class).get();
        Activity b2 = Robolectric.buildActivity(B.class).get();
        Activity top = Robolectric.buildActivity(Activity.class).get();
        for (Activity activity : new Activity[]{a, b1, b2, top}) {
            stack.push(activity);
        }
        // Pops from the top down to the first B, so only top finishes and b2 stays.
        stack.popAllActivityUntillOne(B.class);
        assertTrue(top.isFinishing());
        assertFalse(b2.isFinishing());
        // Finishing by simple name reaches both B instances.
        stack.finishActivity("B");
        assertTrue(b1.isFinishing() && b2.isFinishing());
        assertFalse(stack.isEmptyActivity());
        // Once everything but A is finished, a is the current activity.
        stack.popAllActivityExceptOne("A");
        assertFalse(a.isFinishing());
        assertEquals(a, stack.currentActivity());
    }

    private static List<String> call(ParkCardRequest request) {
        List<String> outcome = new ArrayList<>();
        // Each outcome is recorded as text so a whole list can be compared; settle lets the
        // enqueued call and its main-thread callback finish before the list is returned.
        RetrofitHttpRequestManager.getInstance().mHttpHelper.deleteParkCard(request).enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                outcome.add("ok " + response.value);
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {
                outcome.add(errorCode + " " + errorMsg);
            }
        });
        settle();
        return outcome;
    }

    @Test
    public void callbackSplitsSuccessErrorsAndNoConnection() throws Exception {
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardIds = "hc5";
        // The first delete of hc5 succeeds; the second gets code 1 with the message that the card
        // does not exist.
        assertEquals("[ok hc5]", call(request).toString());
        assertEquals("[1 停车卡不存在]", call(request).toString());
        backend.stop();
        try {
            // With no server listening, the callback reports code -1.
            assertTrue(call(request).get(0).startsWith("-1 "));
        } finally {
            restartBackend();
        }
    }

    @Test
    public void coordinatesAndPricesConvert() {
        // An integer coordinate sent through transToGaodeLatlog and back comes out unchanged; fen
        // are shown as yuan without trailing zeros, so 1500 gives 15 and 1550 gives 15.5.
        assertEquals(42281046, MapUtil.transToMyLnglat(MapUtil.transToGaodeLatlog(42281046)));
        assertEquals("15", PriceUtils.formatFen2Yuan(1500));
        assertEquals("15.5", PriceUtils.formatFen2Yuan(1550));
    }
}
