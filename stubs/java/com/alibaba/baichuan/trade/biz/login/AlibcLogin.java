/*
 * Stand-in for Baichuan's Taobao login (com.alibaba.baichuan.trade.biz.login), which no registry serves and whose
 * service can't be reached here. showLogin signs in the Taobao account whose nick the JVM system property
 * "yjh.taobao.nick" names: a session with an openId fixed for that nick and a new access token, then
 * onSuccess(LOGIN_SUCCESS, openId, nick); with none set, onFailure. logout ends the session and answers
 * onSuccess(LOGOUT_SUCCESS, ...). The session lasts while the process runs; answers come on the main thread.
 */
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class AlibcLogin {

    public static final String NICK_PROPERTY = "yjh.taobao.nick";
    public static final int LOGIN_SUCCESS = 0;
    public static final int LOGOUT_SUCCESS = 3;
    public static final int LOGIN_FAILED = -1;

    /** The signed-in account; all fields null when nobody is. */
    public static class Session {
        public final String openId;
        public final String nick;
        public final String topAccessToken;

        Session(String openId, String nick, String topAccessToken) {
            this.openId = openId;
            this.nick = nick;
            this.topAccessToken = topAccessToken;
        }
    }

    // NONE first: the instance's session starts as NONE only if NONE is set when INSTANCE is built
    private static final Session NONE = new Session(null, null, null);
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private final Handler main = new Handler(Looper.getMainLooper());
    private Session session = NONE;

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return session != NONE;
    }

    public Session getSession() {
        return session;
    }

    public void showLogin(AlibcLoginCallback callback) {
        final String nick = System.getProperty(NICK_PROPERTY);
        main.post(() -> {
            if (TextUtils.isEmpty(nick)) {
                callback.onFailure(LOGIN_FAILED, "淘宝登录失败：没有可登录的账号");
                return;
            }
            String openId = UUID.nameUUIDFromBytes(nick.getBytes(StandardCharsets.UTF_8)).toString();
            session = new Session(openId, nick, UUID.randomUUID().toString());
            callback.onSuccess(LOGIN_SUCCESS, openId, nick);
        });
    }

    public void logout(AlibcLoginCallback callback) {
        main.post(() -> {
            Session ended = session;
            session = NONE;
            callback.onSuccess(LOGOUT_SUCCESS, ended.openId, ended.nick);
        });
    }
}
