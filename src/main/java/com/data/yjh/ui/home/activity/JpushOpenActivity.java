/*
 * Handles a tap on a push notification. The payload comes from the Intent's data URI or, if that
 * is empty, from the "JMessageExtra" extra, and is parsed as JSON and logged. The nested extras
 * JSON picks the destination screen by push_type and, for adverts, by jump_type and jump_position;
 * MainActivity is started first when it is not already in AppManager's stack. The activity then
 * finishes itself and reports the open to JPushInterface with the message id and channel byte.
 */
package com.data.yjh.ui.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.LogUtils;
import com.data.yjh.MainActivity;
import com.data.yjh.R;
import com.data.yjh.http.DefaultLoadingSubscriber;
import com.data.yjh.http.HttpRequestRepository;
import com.data.yjh.js.WebViewActivity;
import com.data.yjh.ui.dtktb.activity.JhShoppingMallActivity;
import com.data.yjh.ui.mine.TotalEarningsActivity;
import com.data.yjh.ui.mine.activity.order.OrderActivity;
import com.zaltatia.libs.baselib.framework.tools.AppManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushOpenActivity extends Activity {
    private TextView mTextView;

    private static final String TAG = "OpenClickActivity";

    //接收到的通知内容(json格式)
    private static final String KEY_EXTRAS = "n_extras";
    private static final String KEY_MSGID = "msg_id";
    private static final String KEY_WHICH_PUSH_SDK = "rom_type";

    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jpush_open);
        mTextView = (TextView) findViewById(com.zaltatia.libs.R.id.tv_content);
        handleOpenClick();
    }

    private void handleOpenClick() {
        LogUtils.e(">>> ", "用户点击打开了通知");

        String data = null;
        //获取用户点击打开的notification内容
        if (getIntent().getData() != null) data = getIntent().getData().toString();

        // A URI that is absent or empty falls back to the extras bundle.
        if (TextUtils.isEmpty(data)) {
            Intent currentintent = getIntent();
            if (currentintent != null) {
                Bundle bundle = currentintent.getExtras();
                if (bundle != null) {
                    data = bundle.getString("JMessageExtra");
                }
            }
        }
        LogUtils.e(">>> ", "msg content is " + data);

        // With no payload, the activity closes without parsing or reporting anything.
        if (TextUtils.isEmpty(data)) {
            finish();
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);

            String msgId = jsonObject.optString(KEY_MSGID);
            // optInt yields 0 when the key is missing. The narrowed byte is used both for the log
            // label and for reportNotificationOpened.
            byte whichPushSDK = (byte) jsonObject.optInt(KEY_WHICH_PUSH_SDK);
            String title = jsonObject.optString(KEY_TITLE);
            String content = jsonObject.optString(KEY_CONTENT);
            String extras = jsonObject.optString(KEY_EXTRAS);

            String extra = "msgId:" + String.valueOf(msgId) +
                    "\ntitle:" + String.valueOf(title) +
                    "\ncontent:" + String.valueOf(content) +
                    "\nextras:" + String.valueOf(extras) +
                    "\nplatform:" + getPushSDKName(whichPushSDK);
            LogUtils.e(">>> " + extra);

            //自定义 key
            try {
                // If extras is absent or not JSON, if any of the three keys is missing, or if
                // jump_type is not an int, a JSONException is thrown and swallowed below. No
                // destination starts, but the activity still finishes and reports the open.
                JSONObject jsonObject1 = new JSONObject(extras);
                String push_type = jsonObject1.getString("push_type");
                String jump_position = jsonObject1.getString("jump_position");
                int jump_type = jsonObject1.getInt("jump_type");
                // Starting MainActivity first places the destination screen above it in the back
                // stack.
                if (!AppManager.getInstance().existActivity(MainActivity.class.getName())) {
                    MainActivity.start(this);
                }
                if ("commission".equals(push_type)) {
                    TotalEarningsActivity.start(this);
                } else if ("oms_system".equals(push_type)) {
                    OrderActivity.start(this, 0);
                } else if ("advert".equals(push_type)) {
                    // jump_position "1" to "7" selects a native screen. For example,
                    // {"push_type":"advert","jump_type":0,"jump_position":"3"} opens
                    // PhoneAndVideoChargeActivity with 1. Any other value starts nothing beyond
                    // MainActivity.
                    if (jump_type == 0) {
                        if ("1".equals(jump_position))
                            PhoneAndVideoChargeCenterActivity.start(this);
                        else if ("2".equals(jump_position))
                            GLOilChargeActivity.start(this);
                        else if ("3".equals(jump_position))
                            PhoneAndVideoChargeActivity.start(this, 1);
                        else if ("4".equals(jump_position))
                            TakeOutActivity.start(this);
                        else if ("5".equals(jump_position))
                            JhShoppingMallActivity.start(this);
                        else if ("6".equals(jump_position))
                            SportCategoryWithGoodsActivity.start(this);
                        else if ("7".equals(jump_position))
                            PhoneAndVideoChargeActivity.start(this, 4);
                    } else if (jump_type == 1) { //跳转到h5
                        // jump_position is sent to homeCategoryList with "APP", and the returned
                        // string is opened in WebViewActivity with 10. finish() below is called
                        // without waiting for this request.
                        HttpRequestRepository.getInstance().homeCategoryList("APP", jump_position).safeSubscribe(new DefaultLoadingSubscriber<String>() {
                            @Override
                            public void _onNext(String s) {
                                //自定义跳转H5
                                WebViewActivity.start(JpushOpenActivity.this, 10, s);
                            }
                        });
                    }
                } else if ("other".equals(push_type)) { //其他
                    //跳转到首页
                    MainActivity.start(this);
                }
            } catch (JSONException e) {

            }
            // This runs whether or not the extras parsed. Only a failure to parse the outer
            // payload skips the report.
            finish();
            //上报点击事件
            JPushInterface.reportNotificationOpened(this, msgId, whichPushSDK);
        } catch (JSONException e) {
            // An unparseable outer payload is logged, and the activity finishes without reporting
            // the open.
            Log.w(TAG, "parse notification error");
            finish();
        }
    }


    /**
     * 显示消息具体是由哪个通道发送的
     */
    private String getPushSDKName(byte whichPushSDK) {
        // The label is used only in the log line. For example, 8 gives "fcm", while 7 and any
        // unlisted value fall through to the default label.
        String name;
        switch (whichPushSDK) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;

            case 3:
                name = "meizu";
                break;

            case 4:
                name = "oppo";
                break;

            case 5:
                name = "vivo";
                break;

            case 6:
                name = "asus";
                break;

            case 8:
                name = "fcm";
                break;

            default:
                name = "jpush";
        }
        return name;
    }


}
