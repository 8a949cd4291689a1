package com.melrario.aipark.componentlibrary.payment;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melrario.aipark.commonsdk.constants.AppSDKConstant;
import com.melrario.aipark.componentlibrary.R;
import com.melrario.aipark.componentlibrary.eventbus.usercomponent.UserActivityAction;
import com.melrario.aipark.componentlibrary.http.base.CommonCallback;
import com.melrario.aipark.componentlibrary.http.base.CommonResponse;
import com.melrario.aipark.componentlibrary.http.base.RetrofitHttpRequestManager;
import com.melrario.aipark.componentlibrary.http.request.usercomponent.ParkCardRequest;
import com.melrario.aipark.componentlibrary.http.response.common.WechatPayEntity;
import com.melrario.aipark.componentlibrary.http.response.homecomponent.ParkListEntity;
import com.melrario.aipark.componentlibrary.http.response.usercomponent.ParkCardEntity;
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
 * 停车卡支付弹窗：显示金额，选择余额支付或微信支付。
 * 余额支付成功后发送 paymentSuccess；微信支付把后台签好的请求交给微信，结果由 WXPayEntryActivity 返回
 * （wechatPay 成功时同样发送 paymentSuccess）。
 */
public class DialogPaymentUtils {

    /**
     * 购买停车卡
     *
     * @param carListJson 绑定车辆，JSON 数组字符串
     * @param amount      金额（分）
     * @param parks       自选车场，可为空
     */
    public static void showParkCardPayDialog(Activity activity, String ruleId, String carListJson, int amount, String operationId, ArrayList<ParkListEntity> parks) {
        ParkCardRequest request = new ParkCardRequest();
        request.parkCardRuleId = ruleId;
        request.carList = carListJson;
        request.operationId = operationId;
        request.parkIds = joinParkIds(parks);
        request.amount = amount;
        showPayDialog(activity, request, true);
    }

    /**
     * 停车卡续费
     */
    public static void showParkCardRenewalFeePayDialog(Activity activity, ParkCardEntity entity) {
        ParkCardRequest request = new ParkCardRequest();
        // 只带卡号，后台按卡续费
        request.parkCardId = entity.parkCardId;
        request.amount = entity.actualAmount;
        showPayDialog(activity, request, false);
    }

    private static String joinParkIds(ArrayList<ParkListEntity> parks) {
        if (parks == null || parks.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (ParkListEntity park : parks) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(park.parkId);
        }
        return sb.toString();
    }

    private static void showPayDialog(Activity activity, ParkCardRequest request, boolean isBuy) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, R.layout.common_dialog_payment, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }

        TextView tvTitle = view.findViewById(R.id.tv_payment_title);
        TextView tvAmount = view.findViewById(R.id.tv_payment_amount);
        RadioGroup rgPayType = view.findViewById(R.id.rg_payment_type);
        Button btnConfirm = view.findViewById(R.id.btn_payment_confirm);
        tvTitle.setText(isBuy ? "购买停车卡" : "停车卡续费");
        tvAmount.setText("¥" + PriceUtils.formatFen2Yuan(request.amount));
        rgPayType.check(R.id.rb_payment_balance);
        view.findViewById(R.id.iv_payment_close).setOnClickListener(v -> dialog.dismiss());

        btnConfirm.setOnClickListener(v -> {
            // 请求未返回前不再重复提交
            btnConfirm.setEnabled(false);
            if (rgPayType.getCheckedRadioButtonId() == R.id.rb_payment_wechat) {
                request.payType = AppSDKConstant.PAY_WECHAT;
                payByWechat(activity, dialog, btnConfirm, request);
            } else {
                request.payType = AppSDKConstant.PAY_AMOUNT;
                payByBalance(activity, dialog, btnConfirm, request, isBuy);
            }
        });
        dialog.show();
    }

    /**
     * 余额支付：购买或续费。余额不足等失败由 CommonCallback 默认提示后台返回的信息。
     */
    private static void payByBalance(Activity activity, Dialog dialog, Button btnConfirm, ParkCardRequest request, boolean isBuy) {
        Call<CommonResponse<String>> call = isBuy
                ? RetrofitHttpRequestManager.getInstance().mHttpHelper.buyParkCard(request)
                : RetrofitHttpRequestManager.getInstance().mHttpHelper.renewalParkCard(request);
        call.enqueue(new CommonCallback<CommonResponse<String>>() {
            @Override
            public void onSuccess(Call<CommonResponse<String>> call, CommonResponse<String> response) {
                dialog.dismiss();
                ToastUtils.showShortToast(activity, "支付成功");
                AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_PAYMENT_SUCCESS, true));
            }

            @Override
            public void onFail(Call<CommonResponse<String>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                btnConfirm.setEnabled(true);
            }
        });
    }

    /**
     * 微信支付：后台生成支付参数后调起微信
     */
    private static void payByWechat(Activity activity, Dialog dialog, Button btnConfirm, ParkCardRequest request) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, AppSDKConstant.WX_APPID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast(activity, "您还未安装微信客户端");
            btnConfirm.setEnabled(true);
            return;
        }
        RetrofitHttpRequestManager.getInstance().mHttpHelper.getParkCardWechatPay(request).enqueue(new CommonCallback<CommonResponse<WechatPayEntity>>() {
            @Override
            public void onSuccess(Call<CommonResponse<WechatPayEntity>> call, CommonResponse<WechatPayEntity> response) {
                WechatPayEntity entity = response.value;
                if (entity == null) {
                    onFail(call, response.code, "获取支付信息失败");
                    return;
                }
                PayReq req = new PayReq();
                req.appId = TextUtils.isEmpty(entity.appid) ? AppSDKConstant.WX_APPID : entity.appid;
                req.partnerId = entity.partnerid;
                req.prepayId = entity.prepayid;
                req.packageValue = entity.packageValue;
                req.nonceStr = entity.noncestr;
                req.timeStamp = entity.timestamp;
                req.sign = entity.sign;
                api.registerApp(req.appId);
                WechatPayResultBridge.listen();
                api.sendReq(req);
                dialog.dismiss();
            }

            @Override
            public void onFail(Call<CommonResponse<WechatPayEntity>> call, int errorCode, String errorMsg) {
                super.onFail(call, errorCode, errorMsg);
                btnConfirm.setEnabled(true);
            }
        });
    }

    /**
     * 等待一次微信支付结果：成功时和余额支付一样发送 paymentSuccess，收到结果后注销。
     */
    public static class WechatPayResultBridge {
        private static WechatPayResultBridge sInstance;

        static synchronized void listen() {
            if (sInstance == null) {
                sInstance = new WechatPayResultBridge();
                AIparkEventBusManager.getInstance().register(sInstance);
            }
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onMessageEvent(AIparkEventAction action) {
            if (!(action instanceof UserActivityAction)) {
                return;
            }
            String type = action.getType();
            if (UserActivityAction.ACTION_WECHAT_PAY.equals(type) || UserActivityAction.ACTION_WECHAT_PAY_FAIL.equals(type)) {
                synchronized (WechatPayResultBridge.class) {
                    AIparkEventBusManager.getInstance().unregister(this);
                    sInstance = null;
                }
                if (UserActivityAction.ACTION_WECHAT_PAY.equals(type)) {
                    AIparkEventBusManager.getInstance().sendMessage(new UserActivityAction(UserActivityAction.ACTION_PAYMENT_SUCCESS, true));
                }
            }
        }
    }
}
