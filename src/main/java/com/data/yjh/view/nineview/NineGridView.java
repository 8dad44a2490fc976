package com.data.yjh.view.nineview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatia.libs.baselib.widget.title.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of up to nine pictures: one picture alone is a square of the single image size (capped at
 * the width), four are two by two, others fill rows of three. Pictures past the ninth are left
 * out. Images are loaded by the ImageLoader set for all grids.
 */
public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static ImageLoader imageLoader;

    private final int gridSpacing = TitleBarView.dip2px(4.0F);
    private final List<ImageView> imageViews = new ArrayList<>();
    private int singleImageSize = TitleBarView.dip2px(250.0F);
    private NineGridViewAdapter adapter;
    private int columnCount;
    private int gridSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The loader every grid uses for its pictures. */
    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Side in px of a picture that is alone in the grid. */
    public void setSingleImageSize(int singleImageSize) {
        this.singleImageSize = singleImageSize;
    }

    /** Shows the adapter's pictures; taps on them go to its onImageItemClick. */
    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        int count = Math.min(adapter.imageInfo.size(), MAX_SIZE);
        columnCount = count == 4 ? 2 : Math.min(count, 3);
        while (imageViews.size() < count) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int index = imageViews.size();
            imageView.setOnClickListener(v -> this.adapter.onImageItemClick(getContext(), this, index, this.adapter.imageInfo));
            imageViews.add(imageView);
        }
        while (imageViews.size() > count) {
            imageViews.remove(imageViews.size() - 1);
        }
        removeAllViews();
        for (int i = 0; i < count; i++) {
            addView(imageViews.get(i));
            String url = adapter.imageInfo.get(i).thumbnailUrl;
            Bitmap cached = imageLoader == null ? null : imageLoader.getCacheImage(url);
            if (cached != null) {
                imageViews.get(i).setImageBitmap(cached);
            } else if (imageLoader != null) {
                imageLoader.onDisplayImage(getContext(), imageViews.get(i), url);
            }
        }
        requestLayout();
    }

    /** The picture views, in the order of the adapter's pictures. */
    public List<ImageView> getImageViews() {
        return imageViews;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        int height = 0;
        if (count > 0) {
            gridSize = count == 1 ? Math.min(singleImageSize, inner) : (inner - gridSpacing * 2) / 3;
            int rows = (count + columnCount - 1) / columnCount;
            height = gridSize * rows + gridSpacing * (rows - 1);
            int spec = MeasureSpec.makeMeasureSpec(gridSize, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(spec, spec);
            }
        }
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + (gridSize + gridSpacing) * (i % columnCount);
            int top = getPaddingTop() + (gridSize + gridSpacing) * (i / columnCount);
            child.layout(left, top, left + gridSize, top + gridSize);
        }
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);

        /** A bitmap already at hand for url, or null. */
        Bitmap getCacheImage(String url);
    }
}
