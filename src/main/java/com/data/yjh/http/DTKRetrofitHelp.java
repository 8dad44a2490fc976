package com.data.yjh.http;

/**
 * The Taobao goods partner's open API (each call carries its own app key and signature). Its
 * address is the system property {@code yjh.dtkBaseUrl}, else the partner's open API host.
 */
public class DTKRetrofitHelp {

    private static volatile DTKRetrofitHelp ins;

    private final IDTKAppService service =
            RetrofitHelp.retrofit(System.getProperty("yjh.dtkBaseUrl", "https://openapi.dataoke.com/api/"), null)
                    .create(IDTKAppService.class);

    public static DTKRetrofitHelp getIns() {
        if (ins == null) {
            synchronized (DTKRetrofitHelp.class) {
                if (ins == null) {
                    ins = new DTKRetrofitHelp();
                }
            }
        }
        return ins;
    }

    public IDTKAppService getService() {
        return service;
    }
}
