package com.data.yjh.tools;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;

import com.zaltatia.libs.baselib.widget.imagewatcher.ImageWatcher;

/**
 * The spinner the image viewer shows in the middle while a big picture loads.
 */
public class CustomLoadingUIProvider implements ImageWatcher.LoadingUIProvider {

    @Override
    public View initialView(Context context) {
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setVisibility(View.GONE);
        return progressBar;
    }

    @Override
    public void start(View loadView) {
        loadView.setVisibility(View.VISIBLE);
    }

    @Override
    public void stop(View loadView) {
        loadView.setVisibility(View.GONE);
    }
}
