/*
 * Exercises the parking-card lists, the card detail, park selection and purchase records against
 * the test backend, for a logged-in user whose car list has been requested. Helpers reach into the
 * view pager's fragments for each page's RecyclerView and its BaseQuickAdapter data, scroll a row
 * into view before clicking it, and pick held cards by state and change type rather than by
 * position. The later helper advances the main looper just past a second; it separates taps that
 * open screens and also lets delayed closes and list reloads finish. Payments go through the
 * balance or WeChat. Some tests stop the backend to check error paths and restart it in finally,
 * so the following tests still have a server.
 */
package com.melrario.aipark.usercomponent.ui.activity.parkcard;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.response.common.CarEntity;
import com.melrario.aipark.chifeng.wxapi.WXPayEntryActivity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardPayRecordEntity;
import com.melrario.aipark.componentlibrary.manager.UserManager;
import com.melrario.aipark.componentlibrary.ui.vo.homecomponent.MapNaviVo;
import com.melrario.aipark.host.AppTestBase;
import com.melrario.aipark.usercomponent.R;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card lists, a card on sale and a held card, the parks of a card, purchase records.
 */
public class ParkingCardTest extends AppTestBase {

    /**
     * The car list is requested and settled here, so the tests start after that request has
     * finished.
     */
    @Before
    public void loggedInWithCars() {
        login();
        UserManager.requestCarList(null);
        settle();
    }

    private static ParkingCardActivity openCards(boolean fromHome) {
        // With false the screen opens on page 1, the held cards, as the first test checks.
        return launch(ParkingCardActivity.class, new Intent().putExtra("isFromHome", fromHome));
    }

    private static RecyclerView list(ParkingCardActivity activity, int page) {
        // Returns the RecyclerView inside the fragment for the given page; if that fragment has no
        // view yet, getView() is null and this throws.
        return ((FragmentPagerAdapter) activity.mViewpager.getAdapter()).getItem(page).getView().findViewById(R.id.recyclerView);
    }

    private static List<?> rows(RecyclerView list) {
        // The rows come from the adapter's data, not from views, so the count includes rows that
        // are scrolled off screen.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and settling first makes the list bind a view holder for the position; without
        // that, findViewHolderForAdapterPosition gives null for an off-screen row.
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int indexOfState(RecyclerView list, int state, int changeType) {
        // Returns the first row whose state and changeType both match; the throw fails the test
        // with a message instead of an index error later.
        for (int i = 0; i < rows(list).size(); i++) {
            ParkCardEntity card = (ParkCardEntity) rows(list).get(i);
            if (card.state == state && card.changeType == changeType) {
                return i;
            }
        }
        throw new AssertionError("no card in state " + state);
    }

    private static ParkingCardDetailActivity openDetail(RecyclerView list, int position) {
        later(); // a second tap within a second is ignored
        row(list, position).performClick();
        // The click only starts an intent; launch then builds the detail screen from that intent,
        // so it gets exactly the extras the list passed.
        return launch(ParkingCardDetailActivity.class, nextStartedActivity());
    }

    private static void later() {
        // 1100 ms clears the one-second window with a margin; settle() then runs whatever the
        // looper advance released.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        settle();
    }

    @Test
    public void tabsPagesAndAState4Delete() {
        ParkingCardActivity cards = openCards(false);
        // Pager and tab strip are checked separately, since a tab click has to move both.
        assertEquals(1, cards.mViewpager.getCurrentItem());
        assertEquals(1, cards.mTabLayout.getCurrentTab());
        RecyclerView mine = list(cards, 1);
        assertEquals(5, rows(mine).size());
        cards.mTabLayout.getChildAt(0).performClick();
        settle();
        assertEquals(0, cards.mViewpager.getCurrentItem());
        assertEquals(2, rows(list(cards, 0)).size());

        // A paymentSuccess event sent while page 0 is showing switches the pager back to page 1.
        AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("paymentSuccess", true));
        settle();
        assertEquals(1, cards.mViewpager.getCurrentItem());
        // Deleting needs the state-4, change-type-0 card and a positive tap on the confirm dialog;
        // the held list then drops from five rows to four.
        row(mine, indexOfState(mine, 4, 0)).findViewById(R.id.tv_del_park_card).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(4, rows(mine).size());
    }

    @Test
    public void buyingACardOnSale() {
        EventRecorder recorder = recordEvents();
        ParkingCardActivity cards = openCards(true);
        ParkingCardDetailActivity detail = openDetail(list(cards, 0), 0);
        assertEquals("¥15", detail.tvParkCardMoney.getText().toString());
        detail.btnBottomParkCardPayFee.performClick();
        assertEquals("请选择要购买停车卡的车牌号", lastToast());

        CarEntity third = new CarEntity();
        third.plateNumber = "蒙D66666";
        // A car added through the bindCarLocalSuccess event shows up in the detail's plate picker
        // once later() has run, making four rows.
        AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction("bindCarLocalSuccess", third));
        later();
        RecyclerView plates = detail.rvCarPlate;
        assertEquals(4, rows(plates).size());
        row(plates, 0).performClick();
        row(plates, 1).performClick();
        // After rows 0 and 1 are chosen, row 2 is marked unavailable.
        assertTrue(((CarEntity) rows(plates).get(2)).isUnEnable);

        detail.btnBottomParkCardPayFee.performClick();
        // The first dialog is a confirmation whose right button opens the payment dialog. With the
        // balance short, confirm is refused; after topUp(1500), the same dialog pays.
        ShadowDialog.getLatestDialog().findViewById(com.melrario.aipark.componentlibrary.R.id.tv_dialog_right).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.btn_payment_confirm).performClick();
        assertEquals("余额不足", lastToast());
        backend.topUp(1500);
        payment.findViewById(R.id.btn_payment_confirm).performClick();
        settle();
        assertEquals(true, recorder.dataOf("paymentSuccess"));
        // The price shown was ¥15, which is 1500 fen, so a zero balance afterwards means exactly
        // the price was charged.
        assertEquals(0, backend.balance());
        // later() lets the detail close and the held list reload. The new card comes first, in
        // state 2, with both chosen plates joined by a comma.
        later();
        assertTrue(detail.isFinishing());
        List<?> mine = rows(list(cards, 1));
        assertEquals(6, mine.size());
        assertEquals("蒙D12345,蒙DA8888", ((ParkCardEntity) mine.get(0)).plateNumber);
        assertEquals(2, ((ParkCardEntity) mine.get(0)).state);
    }

    /** Makes WeChat look installed to its SDK: the package, signed as the SDK checks, naming its pay entry. */
    private static void installWechat() throws Exception {
        // setAccessible allows reading a field that may not be public, and get(null) works only
        // because the field is static.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        wechat.applicationInfo.metaData = new Bundle();
        wechat.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntryActivity");
        // Installing through the shadow package manager makes the package visible to package
        // lookups inside the test app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
    }

    @Test
    public void aWechatPaymentMakesTheCardOnceWechatConfirmsIt() throws Exception {
        installWechat();
        EventRecorder recorder = recordEvents();
        ParkingCardActivity cards = openCards(true);
        ParkingCardDetailActivity detail = openDetail(list(cards, 0), 0);
        row(detail.rvCarPlate, 0).performClick();
        detail.btnBottomParkCardPayFee.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.melrario.aipark.componentlibrary.R.id.tv_dialog_right).performClick();
        Dialog payment = ShadowDialog.getLatestDialog();
        payment.findViewById(R.id.rb_payment_wechat).performClick();
        payment.findViewById(R.id.btn_payment_confirm).performClick();
        // The pay request sent out is rebuilt from the started intent's extras to get its prepay
        // id. No card exists yet, so the held list still has five rows.
        PayReq sent = new PayReq();
        sent.fromBundle(nextStartedActivity().getExtras());
        assertEquals(5, rows(list(cards, 1)).size());

        // The backend is told the prepay id was paid before the app receives its ERR_OK PayResp,
        // so the reload after the client-side success already finds the sixth card.
        assertTrue(backend.confirmWechatPay(sent.prepayId));
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        deliver(WXPayEntryActivity.class, paid);
        assertEquals(true, recorder.dataOf("paymentSuccess"));
        later();
        assertTrue(detail.isFinishing());
        assertEquals(1, cards.mViewpager.getCurrentItem());
        assertEquals(6, rows(list(cards, 1)).size());
        ParkingCardRecordActivity records = launch(ParkingCardRecordActivity.class, new Intent());
        // Records are newest first, so row 0 is this payment, and it shows WeChat as the pay type.
        assertEquals("微信支付", ((ParkCardPayRecordEntity) rows(records.mRecyclerView).get(0)).payTypeDesc);
    }

    @Test
    public void heldCardsShowTheirState() {
        ParkingCardActivity cards = openCards(false);
        RecyclerView mine = list(cards, 1);
        // The state-4, change-type-0 card shows delete and hides pay; the state-3, change-type-1
        // card shows renewal and hides delete, its first plate is not clickable, and its last
        // plate row has itemType 1.
        ParkingCardDetailActivity expired = openDetail(mine, indexOfState(mine, 4, 0));
        assertEquals(View.VISIBLE, expired.btnBottomParkCardDel.getVisibility());
        assertEquals(View.GONE, expired.btnBottomParkCardPayFee.getVisibility());
        ParkingCardDetailActivity renewable = openDetail(mine, indexOfState(mine, 3, 1));
        assertEquals(View.VISIBLE, renewable.btnBottomParkCardRenewalFee.getVisibility());
        assertEquals(View.GONE, renewable.btnBottomParkCardDel.getVisibility());
        List<?> plates = rows(renewable.rvCarPlate);
        assertFalse(((CarEntity) plates.get(0)).isClickAble);
        assertEquals(1, ((CarEntity) plates.get(plates.size() - 1)).itemType);
    }

    @Test
    public void renewingAHeldCardExtendsItAndItsRowDropsTheExpiryNote() {
        ParkingCardActivity cards = openCards(false);
        RecyclerView mine = list(cards, 1);
        ParkCardEntity held = (ParkCardEntity) rows(mine).get(indexOfState(mine, 3, 1));
        // effectDate holds start and end joined by 至; index 1 is the end date that renewal extends
        // from.
        LocalDate end = LocalDate.parse(held.effectDate.split("至")[1]);
        row(mine, indexOfState(mine, 3, 1)).findViewById(R.id.tv_park_card_pay).performClick();
        // Topping up exactly the card's price lets the balance payment go through with nothing
        // left over.
        backend.topUp(held.actualAmount);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_payment_confirm).performClick();
        settle();
        assertEquals("支付成功", lastToast());
        later();
        int renewed = indexOfState(mine, 2, 1);
        // The expected end is the later of the old end and yesterday, plus the validity period;
        // for example, an end two days ago with a 30-day period gives yesterday plus 30 days.
        LocalDate from = end.isAfter(LocalDate.now().minusDays(1)) ? end : LocalDate.now().minusDays(1);
        assertTrue(((ParkCardEntity) rows(mine).get(renewed)).effectDate.endsWith("至" + from.plusDays(held.validityPeriod)));
        TextView note = row(mine, renewed).findViewById(R.id.tv_park_card_time);
        assertFalse(note.getText().toString().contains("到期"));
    }

    @Test
    public void choosingTheParksOfASelfSelectCard() throws Exception {
        EventRecorder recorder = recordEvents();
        ParkingCardActivity cards = openCards(true);
        // Sale card 1 has no parks yet, so the empty-park text shows and buying is refused until
        // parks are chosen.
        ParkingCardDetailActivity detail = openDetail(list(cards, 0), 1);
        assertEquals(View.VISIBLE, detail.tvEmptyPark.getVisibility());
        row(detail.rvCarPlate, 0).performClick();
        detail.btnBottomParkCardPayFee.performClick();
        assertEquals("请选择适用车场后再购买【确定】", lastToast());
        detail.tvLookMoreForSelfPark.performClick();
        ParkingCardFitParkListActivity parks = launch(ParkingCardFitParkListActivity.class, nextStartedActivity());
        TextView title = parks.findViewById(com.melrario.aipark.componentlibrary.R.id.tv_title);
        // The title counts the chosen parks over the number required, going from 0/2 to 1/2 when
        // one box is checked.
        assertEquals("选择车场(0/2)", title.getText().toString());
        ((CheckBox) row(parks.mRecyclerView, 1).findViewById(R.id.cbCheckPark)).setChecked(true);
        assertEquals("选择车场(1/2)", title.getText().toString());
        parks.mRefreshLayout.autoRefresh(); // the chosen park moves to the top, its row is reused
        later();
        // After the refresh the count must still read 1/2, so rebinding the reused row must not
        // add to the count or drop the choice.
        assertEquals("选择车场(1/2)", title.getText().toString());
        parks.findViewById(R.id.btConfirmSelect).performClick();
        // Confirming with one of two required parks is refused with a toast.
        assertEquals("请选择2个车场", lastToast());
        // With the backend stopped, the refresh must end in state None with a network toast rather
        // than stay refreshing; two later() calls give the failed request time to return.
        backend.stop();
        try {
            parks.mRefreshLayout.autoRefresh();
            later();
            later();
            assertEquals(RefreshState.None, parks.mRefreshLayout.getState());
            assertEquals("网络连接失败，请稍后重试", lastToast());
        } finally {
            restartBackend();
        }
        ((CheckBox) row(parks.mRecyclerView, 1).findViewById(R.id.cbCheckPark)).setChecked(true);
        parks.findViewById(R.id.btConfirmSelect).performClick();
        settle();
        assertEquals(2, ((List<?>) recorder.dataOf("selectSelectedParkList")).size());
        assertTrue(parks.isFinishing());
        assertEquals(2, detail.llCardPark.getChildCount());
        assertEquals("(2)", detail.tvParkCardLookParkNum.getText().toString());
        assertEquals(View.GONE, detail.tvEmptyPark.getVisibility());
        // The route target is registered before the navigation click, so the click has somewhere
        // to go and its intent can be read back.
        addOutsideRoute("/homecomponent/AIparkAmapRouteActivity");
        detail.llCardPark.getChildAt(0).findViewById(R.id.ll_navigation_park_card).performClick();
        assertEndsAtAPark((MapNaviVo) nextStartedActivity().getSerializableExtra("mapNaviVo"));
    }

    private static void assertEndsAtAPark(MapNaviVo route) {
        // Only a 2° by 2° box is checked, so the test does not depend on which park comes first.
        assertTrue(route.endLatitude > 41 && route.endLatitude < 43);
        assertTrue(route.endLongitude > 118 && route.endLongitude < 120);
    }

    @Test
    public void aParkRowNavigatesToThePark() throws Exception {
        addOutsideRoute("/homecomponent/AIparkAmapRouteActivity");
        ParkingCardDetailActivity detail = openDetail(list(openCards(true), 0), 0);
        // Sale card 0 applies to three parks; tapping the first park's navigation starts the route
        // screen with a MapNaviVo.
        assertEquals("(3)", detail.tvParkCardLookParkNum.getText().toString());
        detail.llCardPark.getChildAt(0).findViewById(R.id.ll_navigation_park_card).performClick();
        assertEndsAtAPark((MapNaviVo) nextStartedActivity().getSerializableExtra("mapNaviVo"));
    }

    @Test
    public void purchaseRecordsPageUntilAnEmptyPage() {
        ParkingCardRecordActivity records = launch(ParkingCardRecordActivity.class, new Intent());
        assertEquals(10, rows(records.mRecyclerView).size());
        SmartRefreshLayout refresh = records.mRefreshLayout;
        // With 23 records and pages of ten, loads give 10, 20, 23 and then an empty page that
        // leaves 23, after which autoLoadMore returns false.
        for (int expected : new int[]{20, 23, 23}) {
            assertTrue(refresh.autoLoadMore());
            later();
            later();
            assertEquals(expected, rows(records.mRecyclerView).size());
        }
        assertFalse(refresh.autoLoadMore());
        // With the backend stopped, the refresh must fail, the loading view must show the network
        // error, and the layout must leave the refreshing state; finally restarts the server even
        // if an assertion fails.
        backend.stop();
        try {
            refresh.autoRefresh();
            later();
            later();
            assertTrue(showsText(records.mLoading, "网络连接失败，请检查网络"));
            assertEquals(RefreshState.None, refresh.getState());
        } finally {
            restartBackend();
        }
    }
}
