/*
 * Feeds WeChat SDK responses into WXEntryActivity and WXPayEntryActivity through deliver and
 * checks how the app reacts. An auth code is published as a bindPhone event, cancellations and
 * failures raise toasts, a mini-program result's extMsg is opened as a route, and pay results
 * become events. Events are captured by an EventRecorder that is registered before the response is
 * delivered.
 */
package com.melrario.aipark.chifeng.wxapi;

import com.melrario.aipark.host.AppTestBase;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What WeChat sends back to the entry activities (an intent carrying the SDK's
 * response bundle, as WeChat sends it).
 */
public class WXEntryTest extends AppTestBase {

    @Test
    public void loginCodeGoesOutAsBindPhoneAndCancelToasts() {
        EventRecorder recorder = recordEvents();
        SendAuth.Resp ok = new SendAuth.Resp();
        ok.errCode = BaseResp.ErrCode.ERR_OK;
        ok.code = "wx-code-1";
        assertTrue(deliver(WXEntryActivity.class, ok).isFinishing());
        assertEquals("wx-code-1", recorder.dataOf("bindPhone"));

        SendAuth.Resp cancel = new SendAuth.Resp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        deliver(WXEntryActivity.class, cancel);
        assertEquals("登录取消", lastToast());
    }

    @Test
    public void miniProgramResultOpensItsRoute() throws Exception {
        // Maps the H5 route to OutsideScreen so that opening it shows up as a started activity.
        addOutsideRoute("/common/CommonH5Activity");
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "/common/CommonH5Activity";
        deliver(WXEntryActivity.class, resp);
        assertTrue(nextStartedActivity().getComponent().getClassName().endsWith("OutsideScreen"));
    }

    @Test
    public void payResultsBecomeEvents() {
        EventRecorder recorder = recordEvents();
        PayResp resp = new PayResp();
        resp.errCode = 0;
        deliver(WXPayEntryActivity.class, resp);
        assertEquals(true, recorder.dataOf("wechatPay"));
        // Codes -1 and -2 each publish a wechatPayFail event but raise different toasts, which is
        // why two such events are counted at the end.
        resp.errCode = -1;
        deliver(WXPayEntryActivity.class, resp);
        assertEquals("支付失败", lastToast());
        resp.errCode = -2;
        deliver(WXPayEntryActivity.class, resp);
        assertEquals("您已取消微信支付", lastToast());
        assertEquals(2, recorder.events.stream().filter(e -> e.getType().equals("wechatPayFail")).count());
    }
}
