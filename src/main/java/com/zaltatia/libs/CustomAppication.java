/*
 * Sets up process-wide state on start: it keeps the Application in a static field for getApp,
 * initialises utilcode's Utils, stores the application context in mContext and registers the
 * network state receiver.
 */
package com.zaltatia.libs;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.zaltatia.libs.baselib.framework.tools.NetStateReceiver;

public class CustomAppication extends Application {

    private static CustomAppication context;

    public static Context mContext;


    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        Utils.init(this);
        mContext = getApplicationContext();
        NetStateReceiver.registerNetworkStateReceiver(this);
    }

    public  static  CustomAppication getApp(){
        return context;
    }
}
