/*
 * Connects the image viewer's loader to Glide. Each event of the Glide target (start, ready,
 * failed) is passed unchanged to the viewer's LoadCallback, which decides what to show.
 */
package com.data.yjh.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zaltatia.libs.baselib.widget.imagewatcher.ImageWatcher;

/**
 * Loads the big pictures of the image viewer with Glide and reports start, result and failure.
 */
public class GlideSimpleLoader implements ImageWatcher.Loader {

    @Override
    public void load(Context context, String url, ImageWatcher.LoadCallback lc) {
        // A CustomTarget built without a size loads at the picture's original size, so the viewer
        // gets the full image rather than one scaled to a view.
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                lc.onLoadStarted(placeholder);
            }

            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                lc.onResourceReady(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                lc.onLoadFailed(errorDrawable);
            }

            // Nothing here holds the drawable, so there is nothing to release when Glide clears
            // the load.
            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
