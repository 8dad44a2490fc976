/*
 * Uses the Umeng share SDK's WeChat callback activity unchanged, adding no code.
 */
package com.data.yjh.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
