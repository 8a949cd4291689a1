/*
 * Picks the callbacks by response type. A login response goes through dispatch and passes its auth
 * code on success, and a share response goes through dispatch to the share callbacks. A
 * mini-program launch response goes straight to onWXLaunchCallBack whatever its errCode.
 */
package com.melrario.aipark.aipark_pay;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

/**
 * 微信登录、分享、拉起小程序的回调页
 */
public abstract class BaseWXEntryActivity extends BaseWXCallbackActivity {

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            dispatch(resp, () -> onLoginSuccess(((SendAuth.Resp) resp).code), this::onLoginCancel, this::onLoginFail);
        } else if (resp instanceof SendMessageToWX.Resp) {
            dispatch(resp, this::onShareSuccess, this::onShareCancel, this::onShareFail);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            onWXLaunchCallBack((WXLaunchMiniProgram.Resp) resp);
        } else {
            // No callback exists for any other response type, so the page just closes.
            finish();
        }
    }

    protected abstract void onLoginSuccess(String code);

    protected abstract void onLoginFail();

    protected abstract void onLoginCancel();

    protected abstract void onShareSuccess();

    protected abstract void onShareFail();

    protected abstract void onShareCancel();

    protected abstract void onWXLaunchCallBack(WXLaunchMiniProgram.Resp resp);
}
