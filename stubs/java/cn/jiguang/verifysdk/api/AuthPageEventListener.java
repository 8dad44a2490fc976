/*
 * Stand-in for JVerification's AuthPageEventListener (cn.jiguang.verifysdk.api), which no registry serves. The
 * stand-in shows no authorisation page, so no events come.
 */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
