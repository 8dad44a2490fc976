/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the full-screen image viewer of
 * XPopup.Builder.asImageViewer. It pages through the images (endlessly when isInfinite) from the given one, shows
 * "n/total", reports page changes to the OnSrcViewUpdateListener and long presses to the long-press listener,
 * closes on a tap, and with the save button saves the current image to the gallery.
 */
package com.lxj.xpopup.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.interfaces.OnImageViewerLongPressListener;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.lxj.xpopup.util.XPopupUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class ImageViewerPopupView extends BasePopupView {
    private static final int LOOPS = 1000;

    private final List<?> urls;
    private final boolean infinite;
    private final XPopupImageLoader imageLoader;
    private final OnSrcViewUpdateListener srcViewUpdateListener;
    private final OnImageViewerLongPressListener longPressListener;
    private final ViewPager pager;
    private final TextView indicator;

    /**
     * srcView is the image the viewer was opened from; bgColor -1 means black. The placeholder options of
     * asImageViewer are not drawn.
     */
    public ImageViewerPopupView(@NonNull Context context, ImageView srcView, int position, List<?> urls,
                                boolean isInfinite, boolean isShowSaveBtn, int bgColor,
                                OnSrcViewUpdateListener srcViewUpdateListener, XPopupImageLoader imageLoader,
                                OnImageViewerLongPressListener longPressListener) {
        // srcView is never read in this stub, so the viewer opens and closes without the
        // transition from and back to the source image that XPopup's image viewer plays.
        super(context);
        this.urls = urls == null ? new ArrayList<>() : urls;
        this.infinite = isInfinite && this.urls.size() > 1;
        this.imageLoader = imageLoader;
        this.srcViewUpdateListener = srcViewUpdateListener;
        this.longPressListener = longPressListener;

        FrameLayout content = (FrameLayout) getPopupContentView();
        content.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        content.setBackgroundColor(bgColor == -1 ? Color.BLACK : bgColor);
        pager = new ViewPager(context);
        content.addView(pager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        int pad = XPopupUtils.dp2px(context, 16);
        indicator = new TextView(context);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        indicator.setPadding(pad, pad, pad, pad);
        content.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        if (isShowSaveBtn) {
            TextView save = new TextView(context);
            save.setText("保存");
            save.setTextColor(Color.WHITE);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            save.setPadding(pad, pad, pad, pad);
            save.setOnClickListener(v -> saveCurrent());
            content.addView(save, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infinite ? ImageViewerPopupView.this.urls.size() * LOOPS : ImageViewerPopupView.this.urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int page) {
                int index = indexOf(page);
                // Each page is a plain ImageView in this stub, so an image cannot be pinch-zoomed
                // or dragged, unlike XPopup's viewer, whose pages are PhotoViews that zoom.
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setOnClickListener(v -> dismiss());
                image.setOnLongClickListener(v -> {
                    if (ImageViewerPopupView.this.longPressListener != null) {
                        ImageViewerPopupView.this.longPressListener.onLongPressed(ImageViewerPopupView.this, index);
                    }
                    return true;
                });
                container.addView(image);
                if (ImageViewerPopupView.this.imageLoader != null) {
                    ImageViewerPopupView.this.imageLoader.loadImage(index, ImageViewerPopupView.this.urls.get(index), image);
                }
                return image;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int page, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndicator(page);
                if (ImageViewerPopupView.this.srcViewUpdateListener != null) {
                    ImageViewerPopupView.this.srcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, indexOf(page));
                }
            }
        });
        int start = this.urls.isEmpty() ? 0 : Math.max(0, Math.min(position, this.urls.size() - 1));
        if (infinite) start += this.urls.size() * (LOOPS / 2);
        pager.setCurrentItem(start, false);
        showIndicator(start);
    }

    private int indexOf(int page) {
        return urls.isEmpty() ? 0 : page % urls.size();
    }

    private void showIndicator(int page) {
        indicator.setText(urls.size() > 1 ? (indexOf(page) + 1) + "/" + urls.size() : "");
    }

    private void saveCurrent() {
        if (urls.isEmpty() || imageLoader == null) return;
        Object url = urls.get(indexOf(pager.getCurrentItem()));
        Context context = getContext().getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            boolean saved = false;
            try {
                File file = imageLoader.getImageFile(context, url);
                saved = file != null && MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null) != null;
            } catch (Exception ignored) {
                // reported below
            }
            boolean ok = saved;
            main.post(() -> Toast.makeText(context, ok ? "已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show());
        }).start();
    }
}
