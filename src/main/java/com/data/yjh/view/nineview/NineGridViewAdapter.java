package com.data.yjh.view.nineview;

import android.content.Context;

import java.util.List;

/**
 * The pictures of one NineGridView and what a tap on one of them does.
 */
public class NineGridViewAdapter {

    final Context context;
    final List<ImageInfo> imageInfo;

    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * Called when picture index of nineGridView is tapped; a subclass opens the picture. The base
     * does nothing.
     */
    protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo) {
    }
}
