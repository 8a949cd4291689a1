/*
 * Shows the park-card payment dialog for a purchase or a renewal, both carried by one
 * ParkCardRequest whose amount is in fen and shown as yuan. On confirm the checked radio button
 * picks the route. A balance payment calls the buy or renewal API and broadcasts a payment-success
 * action. A WeChat payment first asks the backend for prepay parameters and opens WeChat with
 * them, then registers a WechatPayResult that turns WeChat's reply into that same success action.
 * The dialog closes only after a backend call succeeds.
 */
package com.melrario.aipark.componentlibrary.payment;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.melrario.aipark.commonsdk.constants.AppSDKConstant;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.HttpHelper;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
import com.melrario.aipark.componentlibrary.listener.CommonControllerCallBack;
import com.melrario.aipark.componentlibrary.utils.PriceUtils;
import com.melrario.aipark.componentlibrary.utils.ToastUtils;
import com.melrario.aipark_core.event.action.AIparkEventAction;
import com.melrario.aipark_core.event.manager.AIparkEventBusManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

import retrofit2.Call;

/**
 * 停车卡支付弹窗：余额支付或微信支付
 */
public class DialogPaymentUtils {

    public static void showParkCardPayDialog(Activity activity, String ruleId, String carListJson, int amount, String operationId, ArrayList<ParkListEntity> parks) {
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardRuleId = ruleId;
        request.carList = carListJson;
        request.operationId = operationId;
        request.amount = amount;
        if (parks != null && !parks.isEmpty()) {
            // Builds the list with a leading comma and drops it: parks 12 and 34 give ",12,34",
            // then "12,34"; with no parks parkIds stays unset.
            StringBuilder ids = new StringBuilder();
            for (ParkListEntity park : parks) {
                ids.append(',').append(park.parkId);
            }
            request.parkIds = ids.substring(1);
        }
        showPayDialog(activity, request, true);
    }

    public static void showParkCardRenewalFeePayDialog(Activity activity, ParkCardEntity entity) {
        ParkCardRequest request = new ParkCardRequest();
        // A renewal sends only the card id and the amount; rule, cars, operation and parks stay
        // unset.
        request.parkCardId = entity.parkCardId;
        request.amount = entity.actualAmount;
        showPayDialog(activity, request, false);
    }

    private static void showPayDialog(Activity activity, ParkCardRequest request, boolean isBuy) {
        View view = View.inflate(activity, R.layout.common_dialog_payment, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setTitle(isBuy ? "购买停车卡" : "停车卡续费").setView(view).show();
        ((TextView) view.findViewById(R.id.tv_payment_amount)).setText("¥" + PriceUtils.formatFen2Yuan(request.amount));
        // The radio button is read when confirm is tapped, not when the dialog opens.
        RadioButton rbBalance = view.findViewById(R.id.rb_payment_balance);
        view.findViewById(R.id.btn_payment_confirm).setOnClickListener(v -> {
            HttpHelper http = RetrofitHttpRequestManager.getInstance().mHttpHelper;
            // payType is written into the same request object on every tap, so a retry sends the
            // latest choice.
            request.payType = rbBalance.isChecked() ? AppSDKConstant.PAY_AMOUNT : AppSDKConstant.PAY_WECHAT;
            if (rbBalance.isChecked()) {
                enqueue(isBuy ? http.buyParkCard(request) : http.renewalParkCard(request), dialog, value -> {
                    ToastUtils.showShortToast(activity, "支付成功");
                    AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_PAYMENT_SUCCESS, true));
                });
                return;
            }
            // This API object uses the fixed WX_APPID only for the install check; registerApp
            // below uses the app id the backend returned.
            IWXAPI api = WXAPIFactory.createWXAPI(activity, AppSDKConstant.WX_APPID);
            if (!api.isWXAppInstalled()) {
                ToastUtils.showShortToast(activity, "您还未安装微信客户端");
                return;
            }
            // Purchases and renewals both use getParkCardWechatPay; only the request's filled
            // fields differ.
            enqueue(http.getParkCardWechatPay(request), dialog, pay -> {
                PayReq req = new PayReq();
                req.appId = pay.appid;
                req.partnerId = pay.partnerid;
                req.prepayId = pay.prepayid;
                req.packageValue = pay.packageValue;
                req.nonceStr = pay.noncestr;
                req.timeStamp = pay.timestamp;
                req.sign = pay.sign;
                api.registerApp(req.appId);
                // A listener is registered only when the SDK accepted the request, and each
                // accepted send adds a new one.
                if (api.sendReq(req)) {
                    AIparkEventBusManager.getInstance().register(new WechatPayResult());
                }
            });
        });
    }

    /**
     * Waits for WeChat's answer to the request just sent: success becomes the same paymentSuccess as a
     * balance payment; either answer ends the wait.
     */
    public static class WechatPayResult {
        /**
         * Delivered on the main thread; events of any other type are ignored and leave the
         * listener registered.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(AIparkEventAction action) {
            boolean paid = UserActivityAction.ACTION_WECHAT_PAY.equals(action.getType());
            // Either WeChat outcome ends the wait, so one listener acts on at most one reply.
            if (paid || UserActivityAction.ACTION_WECHAT_PAY_FAIL.equals(action.getType())) {
                AIparkEventBusManager.getInstance().unregister(this);
            }
            if (paid) {
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_PAYMENT_SUCCESS, true));
            }
        }
    }

    /**
     * Only success is handled here: the dialog is dismissed before the handler runs, and the
     * handler gets response.value.
     */
    private static <T> void enqueue(Call<CommonResponse<T>> call, AlertDialog dialog, CommonControllerCallBack<T> onSuccess) {
        call.enqueue(new CommonCallback<CommonResponse<T>>() {
            @Override
            public void onSuccess(Call<CommonResponse<T>> call, CommonResponse<T> response) {
                dialog.dismiss();
                onSuccess.callBack(response.value);
            }
        });
    }
}
