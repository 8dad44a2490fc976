package com.data.yjh.tools;

import com.data.yjh.http.RetrofitHelp;

/**
 * Fixed web addresses: the app's own agreement pages (on its server) and the fuel-card partner's
 * routes.
 */
public class ConstStaticUtils {

    /** The privacy policy page. */
    public static final String KEY_YJH_PRIVATE_DEAL_URL = RetrofitHelp.URL_BASE + "link/privacy";
    /** The user (registration) agreement page. */
    public static final String KEY_YJH_REGISTER_DEAL_URL = RetrofitHelp.URL_BASE + "link/agreement";
    /** The "more statements" page of the settings. */
    public static final String KEY_MORE_STATEMWNT_URL = RetrofitHelp.URL_BASE + "link/statement";
    /** Where the fuel-card partner's pages open after its login check. */
    public static final String KEY_OIL_AUTH_ROUTE_URL = "https://leaf.petroun.com/app#/";
    /** The page the partner returns to after a payment: the web view closes on reaching it. */
    public static final String KEY_OIL_TO_PAY_ROUTE_URL = RetrofitHelp.URL_BASE + "link/oilPaySuccess";
}
