package com.zaltatia.libs.baselib.framework.base.basedelegate;

import android.view.View;

import com.zaltatia.libs.baselib.widget.view.EasyStatusView;

/**
 * Hooks a screen's status view up for a retry.
 */
public class BaseCheckHelper {

    /**
     * A tap on the error or no-network view calls retry; nothing happens without a status view.
     */
    public static void checkEasyStatusView(EasyStatusView easyStatusView, View.OnClickListener retry) {
        if (easyStatusView == null) {
            return;
        }
        easyStatusView.getErrorView().setOnClickListener(retry);
        easyStatusView.getNoNetworkView().setOnClickListener(retry);
    }
}
