/*
 * Same list screen as ParkingCardNoFragment with loadList switched to the user's own cards, so
 * refresh, taps and the empty text behave the same. It reloads when the event bus delivers a
 * card-deleted or payment-success user action.
 */
package com.melrario.aipark.usercomponent.ui.fragment.parkcard;

import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.annotation.AIparkEventBus;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import retrofit2.Call;

/**
 * 我的停车卡：删除或支付成功后刷新
 */
@AIparkEventBus
public class ParkingCardYesFragment extends ParkingCardNoFragment {

    public static ParkingCardYesFragment newInstance() {
        return new ParkingCardYesFragment();
    }

    @Override
    protected Call<CommonResponse<List<ParkCardEntity>>> loadList() {
        return RetrofitHttpRequestManager.getInstance().mHttpHelper.getMyParkCardList(new ParkCardRequest());
    }

    /**
     * MAIN delivers on the UI thread, where sendMessage's callbacks update the adapter and refresh
     * layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AIparkEventAction action) {
        // Needs a UserActivityAction; a plain AIparkEventAction with the same type string is
        // ignored.
        if (action instanceof UserActivityAction && (UserActivityAction.ACTION_PARK_CARD_DEL.equals(action.getType())
                || UserActivityAction.ACTION_PAYMENT_SUCCESS.equals(action.getType()))) {
            // Does nothing if the event arrives before initData has created the adapter.
            sendMessage();
        }
    }
}
