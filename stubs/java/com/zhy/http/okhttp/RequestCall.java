/*
 * Stand-in for okhttputils' RequestCall (see OkHttpUtils): runs the request on OkHttp's dispatcher and streams the
 * body into the FileCallBack's file.
 */
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RequestCall {

    /**
     * Every callback gets id 0 in this stub. In okhttputils, callbacks get the id set on the
     * request builder, which this builder cannot set.
     */
    private static final int ID = 0;

    private final Request request;

    RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Unlike okhttputils, this stub makes no onBefore or onAfter call around the request.
     */
    public void execute(final FileCallBack callback) {
        OkHttpUtils.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                OkHttpUtils.onMain(() -> callback.onError(call, e, ID));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " for " + request.url());
                    }
                    File file = save(body, callback);
                    OkHttpUtils.onMain(() -> callback.onResponse(file, ID));
                } catch (Exception e) {
                    OkHttpUtils.onMain(() -> callback.onError(call, e, ID));
                }
            }
        });
    }

    private static File save(ResponseBody body, FileCallBack callback) throws IOException {
        File dir = new File(callback.destFileDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, callback.destFileName);
        final long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                // one report per whole percent, only when the length is known
                int percent = total > 0 ? (int) (done * 100 / total) : -1;
                if (percent >= 0 && percent != lastPercent) {
                    lastPercent = percent;
                    final float progress = done * 1f / total;
                    OkHttpUtils.onMain(() -> callback.inProgress(progress, total, ID));
                }
            }
        }
        return file;
    }
}
