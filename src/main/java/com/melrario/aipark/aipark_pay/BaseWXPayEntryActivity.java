/*
 * Every response, whatever its type, goes through dispatch: ERR_OK calls onPaySuccess,
 * ERR_USER_CANCEL calls onCancel, and any other code calls onPayFail.
 */
package com.melrario.aipark.aipark_pay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信支付的回调页
 */
public abstract class BaseWXPayEntryActivity extends BaseWXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        dispatch(resp, this::onPaySuccess, this::onCancel, this::onPayFail);
    }

    protected abstract void onPaySuccess();

    protected abstract void onPayFail();

    protected abstract void onCancel();
}
