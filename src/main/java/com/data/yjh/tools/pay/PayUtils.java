/*
 * Starts an Alipay payment off the calling thread and reports its outcome to a caller-supplied
 * IPayResult. aliPay stores the callback in the singleton, then alipay runs PayTask.payV2 on a new
 * thread and posts the result map as a message to mHandler. The handler reads resultStatus and
 * turns it into paySuccess or payFail with a readable message. The one instance holds a single
 * callback that is read only when the result arrives, so a second aliPay call made before the
 * first result comes back sends that first result to the newer callback.
 */
package com.data.yjh.tools.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.data.yjh.entity.PayResult;
import com.zaltatia.libs.baselib.framework.base.baseinterface.IPayResult;

import java.util.Map;

public class PayUtils {
    /**
     * Message.what tag for a payment result; the handler ignores messages with any other value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created when the class loads, which is also when mHandler is constructed.
     */
    private static final PayUtils ourInstance = new PayUtils();

    public static PayUtils getInstance() {
        return ourInstance;
    }

    private PayUtils() {
    }

    /**
     * 阿里支付接口
     * @param sign 支付的orderString
     */
    public void aliPay(Activity context,String sign ,IPayResult iPayResult){
        // Stored before the thread starts so the handler can reach it when the result message
        // arrives.
        mIPayResult = iPayResult;
        alipay(sign,context);
    }

    IPayResult mIPayResult;

    Context mContext;
    /**
     * 支付宝支付
     * @param sign 支付的orderString
     */
    private void alipay(String sign, Activity mContext) {
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask(mContext);
            // payV2 blocks until the payment flow ends, which is why this runs on its own thread
            // rather than the caller's.
            Map<String, String> result = alipay.payV2(sign, true);
            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * A Handler built without a Looper binds to the thread that first loads PayUtils, so
     * handleMessage runs there rather than on the payment thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // The cast holds because only the payment runnable posts SDK_PAY_FLAG, and it
                    // always attaches the payV2 map.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultStatus) {
                        // For example, "9000" leads to paySuccess, while a status not listed
                        // below, such as an empty string, falls to the default failure message.
                        case "9000":
                            mIPayResult.paySuccess("支付成功");
                            break;
                        case "8000":
                            mIPayResult.payFail("订单正在处理中");
                            break;
                        case "4000":
                            mIPayResult.payFail("订单支付失败");
                            break;
                        case "5000":
                            mIPayResult.payFail("重复请求");
                            break;
                        case "6001":
                            mIPayResult.payFail("支付取消");
                            break;
                        case "6002":
                            mIPayResult.payFail("网络连接出错");
                            break;
                        case "6004":
                            mIPayResult.payFail("支付结果未知");
                            break;
                        default:
                            mIPayResult.payFail("支付错误，请稍后再试");
                            break;
                    }
                    break;
                }
                default:

                    break;
            }
        }
    };

}
