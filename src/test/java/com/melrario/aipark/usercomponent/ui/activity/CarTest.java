/*
 * Drives the car-entry screen and its submission-result screen under Robolectric for a logged-in
 * user. It checks plate validation, the event-bus results of entry on page type 5, server binding
 * on other page types, and where back leads from the result screen. The enter helper launches the
 * entry screen with an AddCarVo, clicks the given tabs, types a plate, confirms and settles, so
 * every assertion sees the state after the confirm click has been handled.
 */
package com.melrario.aipark.usercomponent.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.componentlibrary.ui.vo.usercompoent.AddCarVo;
import com.melrario.aipark.homecomponent.ui.activity.HomeActivity;
import com.melrario.aipark.host.AppTestBase;
import com.melrario.aipark.usercomponent.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Car entry and the submission result.
 */
public class CarTest extends AppTestBase {

    /**
     * Runs before every test, so no screen here is opened logged out.
     */
    @Before
    public void loggedIn() {
        login();
    }

    /** Opens car entry, taps the given tabs, types the plate and confirms. */
    private static CarEnterActivity enter(AddCarVo vo, String plate, int... tabs) {
        // Tabs are clicked in the order given, so passing 1, 0 selects tab 1 and then goes back to
        // tab 0 before the plate is typed.
        CarEnterActivity activity = launch(CarEnterActivity.class, new Intent().putExtra("addCarVo", vo));
        for (int tab : tabs) {
            activity.mSegmentTab.getChildAt(tab).performClick();
        }
        ((EditText) activity.findViewById(R.id.et_plate_input)).setText(plate);
        // settle() after the click lets the work the click queued finish, so callers can assert on
        // the finished outcome.
        activity.btnSure.performClick();
        settle();
        return activity;
    }

    /**
     * Only pageType is set; the tests use 5 for entry answered by an event, and 3, 1 and 0 for the
     * server and result paths.
     */
    private static AddCarVo vo(int pageType) {
        AddCarVo vo = new AddCarVo();
        vo.pageType = pageType;
        return vo;
    }

    @Test
    public void fromACardATypedPlateComesBackByEvent() {
        EventRecorder recorder = recordEvents();
        CarEnterActivity activity = enter(vo(5), "蒙D66666");
        assertEquals("蒙D66666", ((CarEntity) recorder.dataOf("bindCarLocalSuccess")).plateNumber);
        assertTrue(activity.isFinishing());
        // Zero bind requests shows that on page type 5 the plate never reaches the server; it only
        // travels in the event.
        assertEquals(0, backend.requestCount("user/car/bind"));
    }

    @Test
    public void theNewEnergyTabTakesEightCharactersAndTheNormalTabSeven() {
        EventRecorder recorder = recordEvents();
        // Eight characters on tab 1 are accepted and give plate colour 4; the second call returns
        // to tab 0, where seven characters are accepted.
        assertTrue(enter(vo(5), "蒙DD12345", 1).isFinishing());
        assertEquals(4, ((CarEntity) recorder.dataOf("bindCarLocalSuccess")).plateColor);
        assertTrue(enter(vo(5), "蒙D12345", 1, 0).isFinishing());
    }

    @Test
    public void editingAPlateSendsTheUpdateWithTheOriginal() {
        EventRecorder recorder = recordEvents();
        AddCarVo vo = vo(5);
        // The chained assignment makes the current and original values equal, so typing a
        // different plate counts as an edit; the event is then bindCarLocalUPDATE and still
        // carries the original plate.
        vo.originalPlateNumber = vo.plateNumber = "蒙D12345";
        vo.originalPlateColor = vo.plateColor = 1;
        enter(vo, "蒙D12346");
        CarEntity car = (CarEntity) recorder.dataOf("bindCarLocalUPDATE");
        assertEquals("蒙D12346", car.plateNumber);
        assertEquals("蒙D12345", car.originalPlateNumber);
    }

    @Test
    public void anIncompletePlateIsRefused() {
        // Five characters is too short on either tab, so the screen stays open and shows a toast
        // instead.
        CarEnterActivity activity = enter(vo(5), "蒙D12");
        assertEquals("请输入完整的车牌号", lastToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherPagesBindOnTheServerAndShowTheResult() {
        enter(vo(3), "蒙D77777");
        assertEquals(1, backend.requestCount("user/car/bind"));
        // After the one bind request the success screen is started, and it receives the same page
        // type as an extra.
        Intent result = nextStartedActivity();
        assertEquals(CarSubmitSuccessActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(3, result.getIntExtra("pageType", 0));
    }

    private static CarSubmitSuccessActivity result(int pageType, boolean isCarAuth) {
        return launch(CarSubmitSuccessActivity.class, new Intent().putExtra("pageType", pageType).putExtra("isCarAuth", isCarAuth));
    }

    @Test
    public void backReturnsToTheCarsListOrHome() {
        // Cars list, entry and result are stacked so back from the result can be seen to close the
        // entry in between while keeping the cars list; the second half stacks home and shows that
        // page type 1 closes the cars list too, down to home.
        CarsActivity cars = launch(CarsActivity.class, new Intent());
        Activity between = launch(CarEnterActivity.class, new Intent().putExtra("addCarVo", vo(3)));
        CarSubmitSuccessActivity done = result(3, false);
        done.findViewById(R.id.iv_title_left).performClick();
        assertTrue(done.isFinishing() && between.isFinishing());
        assertFalse(cars.isFinishing());

        HomeActivity home = launch(HomeActivity.class, new Intent());
        done = result(1, false);
        done.onBackPressed();
        assertTrue(done.isFinishing() && cars.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void carAuthSendsTheSuccessLaterAndCloses() {
        // With isCarAuth set, back closes the screen and leaves a sticky UserActivityAction of
        // type carAuthSuccess for a subscriber that registers later.
        CarSubmitSuccessActivity done = result(0, true);
        done.onBackPressed();
        assertTrue(done.isFinishing());
        assertEquals("carAuthSuccess", EventBus.getDefault().getStickyEvent(UserActivityAction.class).getType());
    }

    @Test
    public void pageTypeZeroBackDoesNothing() {
        // Page type 0 without car auth ignores back, so the screen stays open.
        CarSubmitSuccessActivity done = result(0, false);
        done.onBackPressed();
        assertFalse(done.isFinishing());
    }
}
