/*
 * Builds a WeChat open-SDK PayReq from order data and reports the PayResp error code to a
 * caller-supplied IPayResult. The class is a lazily created singleton whose activity is replaced
 * on every getInstance call. request() initialises a Request with that activity and stores it, and
 * pay() starts the stored request, so request must come before pay. weChatPay chains these steps:
 * it fills the PayReq, wraps it in an anonymous WxRequest whose callback maps errCode to a
 * message, and calls request(...).pay().
 */
package com.data.yjh.tools.pay.wxpay;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.entity.OrderMsgEntity;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPayResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

/**
 * 微信支付工具类
 **/
public class WeChatpayUtils {
    public static boolean DEBUG = false;

    private static final String TAG = "WeChatpayUtils";

    protected Activity activity;

    protected Request request;

    private volatile static WeChatpayUtils instance;

    /**
     * Double-checked locking on a volatile field. Each call replaces the held Activity with the
     * one passed in.
     */
    public static WeChatpayUtils getInstance(Activity activity) {
        if (instance == null) {
            synchronized (WeChatpayUtils.class) {
                if (instance == null) {
                    instance = new WeChatpayUtils(activity);
                }
            }
        }
        // Runs on every call, not only at creation, so a later request() initialises with the
        // newest Activity.
        instance.activity = activity;
        return instance;
    }

    private WeChatpayUtils(Activity activity) {
        this.activity = activity;
    }


    /**
     * Read inside the WxRequest callback when the response arrives, so it reflects the most recent
     * weChatPay call.
     */
    IPayResult mIPayResult;

    /**
     * @param request 请求，一个request对应一次请求
     */
    public WeChatpayUtils request(Request request) {
        LogUtils.d("初始化支付组件");
        // init receives whichever Activity the singleton holds at this moment.
        request.init(activity);
        this.request = request;
        return this;
    }

    /**
     * 开始请求
     */
    public void pay() {
        // Reached only when pay() is called before any request(); after that the last request
        // stays stored, and calling pay() again starts it again.
        if (request == null) {
            throw new NullPointerException("request cannot be empty");
        }
        LogUtils.d("开始处理支付");
        request.start();
    }

    /**
     * 调取微信支付
     * @param weixinPayDto 参数
     * @param iPayResult 回调
     */
    public void weChatPay(OrderMsgEntity.OrderInfoBean weixinPayDto,IPayResult iPayResult){
        mIPayResult=iPayResult;
        PayReq weixinPayReq = new PayReq();
        weixinPayReq.appId = weixinPayDto.getAppId();
        weixinPayReq.partnerId = weixinPayDto.getPartnerid();
        weixinPayReq.prepayId = weixinPayDto.getPrepayid();
        weixinPayReq.sign = weixinPayDto.getPaySign();
        weixinPayReq.nonceStr = weixinPayDto.getNonceStr();
        weixinPayReq.timeStamp = weixinPayDto.getTimestamp();
        // A fixed constant, unlike the other fields, which are copied from the order bean.
        weixinPayReq.packageValue = "Sign=WXPay";
        weixinPayReq.extData = null;
        weChatPayReq(weixinPayReq);
    }

    /**
     * 微信支付
     * @param entity 信息
     */
    private void weChatPayReq(PayReq entity) {
        WxRequest wxRequest = new WxRequest(entity) {
            @Override
            public void callback(PayResp payResp) {
                // Several SDK codes share the generic message, and raw -6 joins them, while -101
                // to -103 each get their own text. Any other code shows errStr in brackets, so an
                // unlisted code with errStr "x" gives "支付错误 [x]".
                switch (payResp.errCode) {
                    case BaseResp.ErrCode.ERR_OK:
                        mIPayResult.paySuccess("支付成功");
                        break;
                    case BaseResp.ErrCode.ERR_USER_CANCEL:
                        mIPayResult.payFail("支付取消");
                        break;
                    case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    case BaseResp.ErrCode.ERR_SENT_FAILED:
                    case BaseResp.ErrCode.ERR_UNSUPPORT:
                    case BaseResp.ErrCode.ERR_COMM:
                    case (-6):
                        mIPayResult.payFail("支付错误");
                        break;
                    case (-101):
                        mIPayResult.payFail("参数错误");
                        break;
                    case (-102):
                        mIPayResult.payFail("配置错误");
                        break;
                    case (-103):
                        mIPayResult.payFail("微信客户端未安装或版本过低");
                        break;

                    default:
                        mIPayResult.payFail("支付错误 [" + payResp.errStr + "]");
                        break;
                }
            }
        };
        // Replaces any earlier stored request, so only this one is started.
        request(wxRequest).pay();
    }
}
