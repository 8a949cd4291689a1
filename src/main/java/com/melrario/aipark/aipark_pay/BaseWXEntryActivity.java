package com.melrario.aipark.aipark_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录、分享、拉起小程序的回调页
 */
public abstract class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {

    protected IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, setWXAppId(), false);
        api.registerApp(setWXAppId());
        handleWXIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleWXIntent(intent);
    }

    private void handleWXIntent(Intent intent) {
        boolean handled;
        try {
            handled = api.handleIntent(intent, this);
        } catch (Exception e) {
            handled = false;
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // 登录
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                onLoginSuccess(((SendAuth.Resp) resp).code);
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                onLoginCancel();
            } else {
                onLoginFail();
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            // 分享
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                onShareSuccess();
            } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                onShareCancel();
            } else {
                onShareFail();
            }
        } else if (resp instanceof WXLaunchMiniProgram.Resp) {
            // 小程序返回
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
