/*
 * Stand-in for okhttputils' GET request builder (see OkHttpUtils).
 */
package com.zhy.http.okhttp;

import okhttp3.Request;

public class GetBuilder {

    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Throws IllegalArgumentException for a URL OkHttp can't parse. */
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
