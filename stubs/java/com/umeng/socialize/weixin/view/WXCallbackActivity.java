/*
 * Stand-in for Umeng share's WXCallbackActivity (com.umeng.socialize.weixin.view), which no registry serves: the
 * screen WeChat calls back into. The stand-in shares and authorises without WeChat, so nothing calls back; opened
 * anyway, it closes at once.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
