package com.data.yjh.tools;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.SizeUtils;

/**
 * Image loading for the screens: plain, rounded-corner rectangles, circles (avatars), cards and
 * grid thumbnails. Without a context, the image view's own context is used.
 */
public class GlideManager {

    /** The image as it is. */
    public static void loadNormalImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /** Cropped to the view, with small rounded corners. */
    public static void loadRectImg(Context context, String url, ImageView imageView) {
        rect(Glide.with(context), url, imageView, 4);
    }

    public static void loadRectImg(String url, ImageView imageView) {
        rect(Glide.with(imageView), url, imageView, 4);
    }

    /** A circle, as avatars are shown. */
    public static void loadRoundImg(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /** A circle, with the given image while loading and when there is none. */
    public static void loadRoundImg(String url, ImageView imageView, int placeholder) {
        Glide.with(imageView).load(url)
                .apply(RequestOptions.circleCropTransform().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /** Cropped to the view, with the larger rounded corners of a card. */
    public static void loadCardRoundImg(Context context, String url, ImageView imageView) {
        rect(Glide.with(context), url, imageView, 8);
    }

    /** A grid thumbnail (a local file path or a URL), cropped square-ish with small corners. */
    public static void loadGraidRectImg(String url, ImageView imageView) {
        Glide.with(imageView).load(url)
                .apply(new RequestOptions().override(200, 200).transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(4))))
                .into(imageView);
    }

    private static void rect(RequestManager glide, String url, ImageView imageView, int radiusDp) {
        glide.load(url)
                .apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(SizeUtils.dp2px(radiusDp))))
                .into(imageView);
    }
}
