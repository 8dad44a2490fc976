package com.data.yjh.tools.pay.wxpay;

import android.app.Activity;

import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * A WeChat payment. Once sent it waits, under its prepay id, for the result that WeChat hands to
 * the pay entry activity. When it cannot be sent, its callback gets at once: -101 for missing
 * order fields, -102 when the app id cannot be registered, -103 when WeChat is not installed or
 * too old for payments.
 */
public abstract class WxRequest extends Request {

    private static final Map<String, WxRequest> PENDING = new HashMap<>();

    private final PayReq payReq;
    private IWXAPI api;

    public WxRequest(PayReq payReq) {
        this.payReq = payReq;
    }

    /** The payment waiting for this prepay id's result, taken out of the waiting list. */
    public static synchronized WxRequest getWxRequest(String prepayId) {
        return PENDING.remove(prepayId);
    }

    public abstract void callback(PayResp payResp);

    @Override
    public void init(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, null);
    }

    @Override
    public void start() {
        if (!payReq.checkArgs()) {
            fail(-101);
        } else if (!api.registerApp(payReq.appId)) {
            fail(-102);
        } else if (!api.isWXAppInstalled() || api.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            fail(-103);
        } else {
            synchronized (WxRequest.class) {
                PENDING.put(payReq.prepayId, this);
            }
            if (!api.sendReq(payReq)) {
                getWxRequest(payReq.prepayId);
                fail(BaseResp.ErrCode.ERR_SENT_FAILED);
            }
        }
    }

    private void fail(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = payReq.prepayId;
        callback(resp);
    }
}
