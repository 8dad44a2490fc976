package com.zaltatia.libs.baselib.framework.base.baseinterface;

import com.zaltatia.libs.baselib.framework.tools.NetUtils;

/**
 * Told by NetStateReceiver when the network comes or goes.
 */
public interface NetChangeObserver {

    void onNetConnected(NetUtils.NetType type);

    void onNetDisConnect();
}
