/*
 * Stand-in for okhttputils' FileCallBack (com.zhy.http.okhttp.callback), which no registry serves: where a download
 * goes and what is told about it. All three calls come on the main thread.
 */
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

public abstract class FileCallBack {

    public final String destFileDir;
    public final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    /** progress runs from 0 to 1 of total bytes; not called when the server gives no length. */
    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(File response, int id);
}
