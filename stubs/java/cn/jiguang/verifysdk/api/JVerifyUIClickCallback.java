/*
 * Stand-in for JVerification's JVerifyUIClickCallback (cn.jiguang.verifysdk.api), which no registry serves: a tap on a
 * custom view of the authorisation page.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
