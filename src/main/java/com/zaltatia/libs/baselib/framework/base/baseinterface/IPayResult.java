package com.zaltatia.libs.baselib.framework.base.baseinterface;

/**
 * Outcome of a payment, with the message to show.
 */
public interface IPayResult {

    void paySuccess(String successMsg);

    void payFail(String failMsg);
}
