package com.data.yjh.http;

/**
 * The fuel-card partner's API (its requests are signed per call with the X- headers). Its address
 * is the system property {@code yjh.oilBaseUrl}, else the partner's host the screens link to.
 */
public class RetrofitOilHelp {

    private static volatile RetrofitOilHelp ins;

    private final IAppService service =
            RetrofitHelp.retrofit(System.getProperty("yjh.oilBaseUrl", "https://leaf.petroun.com/"), null)
                    .create(IAppService.class);

    public static RetrofitOilHelp getIns() {
        if (ins == null) {
            synchronized (RetrofitOilHelp.class) {
                if (ins == null) {
                    ins = new RetrofitOilHelp();
                }
            }
        }
        return ins;
    }

    public IAppService getService() {
        return service;
    }
}
