package com.data.yjh.tools.pay.wxpay;

import android.app.Activity;

/**
 * One payment request to a payment app: prepared with the activity that starts it, then started.
 */
public abstract class Request {

    public abstract void init(Activity activity);

    public abstract void start();
}
