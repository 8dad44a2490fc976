package com.data.yjh.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's stored settings (SharedPreferences): the login session, the privacy consent, the
 * "don't ask again" flags of the permission hints and the tokens of the partner services.
 */
public class SPHelper {

    private static final String FILE = "yjh_settings";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_READ_PRIVATE_DEAL = "read_private_deal";
    private static final String KEY_NOT_LOCATION_HINT = "not_location_hint";
    private static final String KEY_NOT_WHITE_READ_HINT = "not_white_read_hint";
    private static final String KEY_TOP_ACCESS_TOKEN = "top_access_token";
    private static final String KEY_YPP_TOKEN = "ypp_token";
    private static final String KEY_ELECTRIC_NUM = "electric_num";

    private final SharedPreferences sp;

    private SPHelper(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** A view of the settings file; the platform keeps one file object per process. */
    public static SPHelper getInstence(Context context) {
        return new SPHelper(context);
    }

    /** The session id (login token) the server gave at login; empty means logged out. */
    public void putSeesionId(String sessionId) {
        sp.edit().putString(KEY_SESSION_ID, sessionId).apply();
    }

    public String SeesionId() {
        return sp.getString(KEY_SESSION_ID, "");
    }

    /** Logged in means a session id is stored; the server is not asked. */
    public boolean isLogin() {
        return !TextUtils.isEmpty(SeesionId());
    }

    /** Whether the user accepted the privacy terms. */
    public boolean getIsReadDeal() {
        return sp.getBoolean(KEY_READ_PRIVATE_DEAL, false);
    }

    public void setIsReadPriateDeal(boolean read) {
        sp.edit().putBoolean(KEY_READ_PRIVATE_DEAL, read).apply();
    }

    /** "Don't ask again" for the location permission hint. */
    public boolean getIsNotLocationHint() {
        return sp.getBoolean(KEY_NOT_LOCATION_HINT, false);
    }

    public void setIsNotLocationHint(boolean notHint) {
        sp.edit().putBoolean(KEY_NOT_LOCATION_HINT, notHint).apply();
    }

    /** "Don't ask again" for the storage permission hint. */
    public boolean getIsNotWhiteReadHint() {
        return sp.getBoolean(KEY_NOT_WHITE_READ_HINT, false);
    }

    public void setIsNotWhiteReadHint(boolean notHint) {
        sp.edit().putBoolean(KEY_NOT_WHITE_READ_HINT, notHint).apply();
    }

    /** The Taobao session's access token. */
    public String getTopAccessToken() {
        return sp.getString(KEY_TOP_ACCESS_TOKEN, "");
    }

    public void putTopAccessToken(String token) {
        sp.edit().putString(KEY_TOP_ACCESS_TOKEN, token).apply();
    }

    /** The entertainment partner's access token. */
    public String getYppToken() {
        return sp.getString(KEY_YPP_TOKEN, "");
    }

    public void putYppToken(String token) {
        sp.edit().putString(KEY_YPP_TOKEN, token).apply();
    }

    /** The last electricity account number entered. */
    public String getElectricNum() {
        return sp.getString(KEY_ELECTRIC_NUM, "");
    }

    public void putElectricNum(String num) {
        sp.edit().putString(KEY_ELECTRIC_NUM, num).apply();
    }
}
