package com.data.yjh.http;

/**
 * The image upload host (an object-store form upload that posts to the host root). Its address is
 * the system property {@code yjh.uploadBaseUrl}, else a placeholder host.
 */
public class UploadRetrofitHelp {

    private static volatile UploadRetrofitHelp ins;

    private final IAppService service =
            RetrofitHelp.retrofit(System.getProperty("yjh.uploadBaseUrl", "http://upload.example/"), null)
                    .create(IAppService.class);

    public static UploadRetrofitHelp getIns() {
        if (ins == null) {
            synchronized (UploadRetrofitHelp.class) {
                if (ins == null) {
                    ins = new UploadRetrofitHelp();
                }
            }
        }
        return ins;
    }

    public IAppService getService() {
        return service;
    }
}
