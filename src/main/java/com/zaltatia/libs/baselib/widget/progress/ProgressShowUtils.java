package com.zaltatia.libs.baselib.widget.progress;

import android.content.Context;
import android.graphics.Color;

public class ProgressShowUtils {
    private Context context;
    private volatile static ProgressShowUtils instance = null;

    UIProgressView loading;
    private int style= 1;
    private ProgressShowUtils(Context context){
        this.context=context;
    }
    /**
     * Each call adopts the given context, and a view built for an earlier context is dropped. The
     * volatile field and second null check ensure just one instance is created across threads.
     */
    public static ProgressShowUtils getInstance(Context context){
        if (instance==null){
            synchronized (ProgressShowUtils.class){
                if (instance==null){
                    instance=new ProgressShowUtils(context);
                }
            }
        }
        synchronized (ProgressShowUtils.class){
            if (instance.context!=context){
                instance.context=context;
                instance.loading=null;
            }
        }
        return instance;
    }

    /**显示等待对话框**/
    public void show(String msg) {
        // One view is created and reused by later show and dismiss calls with the same context.
        if (loading == null) {
            loading = new UIProgressView(context, style);
        }

        // Colors and radius are reapplied on every call before showing.
        loading.setMessage(msg);
        loading.setLoadingColor(Color.BLACK);
        loading.setTextColor(Color.BLACK);
        loading.setBgColor(Color.WHITE);
        loading.setBgRadius(8.0F);
        loading.show();
    }

    /**关闭等待对话框**/
    public void dismiss() {
        if (loading == null) {
            loading = new UIProgressView(context, style);
        }
        loading.dismiss();
    }
}
