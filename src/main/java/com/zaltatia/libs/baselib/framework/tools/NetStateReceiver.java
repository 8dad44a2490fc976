/*
 * Holds one static observer list for the whole process and, on each connectivity broadcast, asks
 * NetUtils for the network type, taking a null type as disconnected. No broadcast arrives until
 * registerNetworkStateReceiver has registered a receiver on the application context.
 */
package com.zaltatia.libs.baselib.framework.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zaltatia.libs.baselib.framework.base.baseinterface.NetChangeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes and tells every registered observer whether the network is now
 * connected, and of what type.
 */
public class NetStateReceiver extends BroadcastReceiver {

    private static final List<NetChangeObserver> observers = new ArrayList<>();

    public static void registerNetworkStateReceiver(Context context) {
        context.getApplicationContext().registerReceiver(new NetStateReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static void registerObserver(NetChangeObserver observer) {
        // A repeat registration is ignored, so each observer is told once per broadcast.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unregisterObserver(NetChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetUtils.NetType type = NetUtils.getNetType(context);
        // A copy is walked so that observers may unregister themselves inside the callback.
        for (NetChangeObserver observer : new ArrayList<>(observers)) {
            if (type == null) {
                observer.onNetDisConnect();
            } else {
                observer.onNetConnected(type);
            }
        }
    }
}
