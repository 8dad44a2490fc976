/*
 * Receives WeChat SDK results in an activity with no content. onCreate and onNewIntent pass each
 * intent to the SDK, which calls back onReq or onResp. An app payment result is routed by its
 * prepay id to the pending WxRequest, a mini program result is only logged, and the activity then
 * finishes.
 */
package com.data.yjh.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.tools.pay.wxpay.WxRequest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroActivity";
    private IWXAPI api;

    public static void start(Context context) {
        Intent starter = new Intent(context, WXPayEntryActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app is registered before handleIntent so the SDK can parse the intent and dispatch
        // it to this handler.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent current when an existing instance is reused for a new result.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        LogUtils.e(">>>  errCode = " + req.openId);
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.d(TAG, "===onPayFinish, errCode = " + resp.errCode);
        LogUtils.e(">>>  errCode = " + resp.errCode);
        //先根据type判断是app微信支付,还是小程序微信支付
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {//app微信支付
            PayResp payResp = (PayResp) resp;
            LogUtils.e("===微信支付结果:" + "[prepayId=" + payResp.prepayId + "," + "errCode=" + resp.errCode + "]");
            // prepayId is the key of the pending WxRequest, which gets the result.
            String key = payResp.prepayId;
            WxRequest wxPay = WxRequest.getWxRequest(key);
            // No WxRequest is found when none is pending for that prepay id, and the result is
            // then only logged.
            if (wxPay != null) {
                wxPay.callback(payResp);
            }

        } else if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {//小程序微信支付
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg; // get the data sent from the mini app
            LogUtils.e(">>> 微信小程序支付回调数据 extraData" + extraData);

        }
        // The activity has no content of its own, so it closes on every result.
        finish();
    }


}
