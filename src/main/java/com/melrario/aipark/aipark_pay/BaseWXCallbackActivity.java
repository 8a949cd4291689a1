/*
 * Gives every WeChat callback page the same intent handling: onCreate and onNewIntent pass the
 * incoming intent to a WeChat API built with the subclass's app id, and the SDK then calls onReq
 * or the subclass's onResp. Subclasses use dispatch to turn a response into one of three
 * callbacks.
 */
package com.melrario.aipark.aipark_pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页：把微信传来的 intent（及新的 intent）交给 SDK，结果回到 onResp
 */
public abstract class BaseWXCallbackActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent returns false when it cannot process the intent, and the page then closes
        // at once.
        if (!WXAPIFactory.createWXAPI(this, setWXAppId(), false).handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the intent makes later getIntent calls return this intent rather than the one
        // that started the activity.
        setIntent(intent);
        WXAPIFactory.createWXAPI(this, setWXAppId(), false).handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    // 按结果调用成功/取消/失败
    static void dispatch(BaseResp resp, Runnable success, Runnable cancel, Runnable fail) {
        (resp.errCode == BaseResp.ErrCode.ERR_OK ? success : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? cancel : fail).run();
    }

    protected abstract String setWXAppId();
}
