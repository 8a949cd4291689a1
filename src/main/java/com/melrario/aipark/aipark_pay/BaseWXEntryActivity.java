package com.melrario.aipark.aipark_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享、拉起小程序的回调页
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!WXAPIFactory.createWXAPI(this, setWXAppId(), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, setWXAppId(), false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            BaseWXPayEntryActivity.dispatch(resp, () -> onLoginSuccess(((SendAuth.Resp) resp).code), this::onLoginCancel, this::onLoginFail);
        } else if (resp instanceof SendMessageToWX.Resp) {
            BaseWXPayEntryActivity.dispatch(resp, this::onShareSuccess, this::onShareCancel, this::onShareFail);
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            onWXLaunchCallBack((WXLaunchMiniProgram.Resp) resp);
        } else {
            finish();
        }
    }

    protected abstract String setWXAppId();

    protected abstract void onLoginSuccess(String code);

    protected abstract void onLoginFail();

    protected abstract void onLoginCancel();

    protected abstract void onShareSuccess();

    protected abstract void onShareFail();

    protected abstract void onShareCancel();

    protected abstract void onWXLaunchCallBack(WXLaunchMiniProgram.Resp resp);
}
