/*
 * Shows a list of image urls full screen in a ViewPager over whatever view holds it, with a page
 * index text on top. show fills the url list and thumbnail map, builds a fresh ImagePagerAdapter
 * and fades the whole view in by its alpha. A tap on an image or the back key calls dismiss, which
 * fades the view out and hides it at the end. Each page asks the Loader for its url and gets a
 * LoadCallback that swaps the page's drawable and drives the optional loading view. The listeners
 * and the error image are read when they are used, so they can be set before or after show.
 */
package com.zaltatia.libs.baselib.widget.imagewatcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * A full-screen viewer over the activity: the images swipe left and right, the page index shows
 * at the top, a tap or back closes it. Images come through a Loader.
 */
public class ImageWatcher extends FrameLayout {

    /** actionTag of the fade in when the viewer opens. */
    public static final int STATE_ENTER_DISPLAYING = 1;
    /** actionTag of the fade out when the viewer closes. */
    public static final int STATE_EXIT_HIDING = 2;

    /** Loads the image at url and reports through the callback (e.g. with Glide). */
    public interface Loader {
        void load(Context context, String url, LoadCallback lc);
    }

    /**
     * The Loader gets one callback per page, bound to that page's image and loading view;
     * onLoadStarted and onLoadFailed leave the current drawable in place when given null.
     */
    public interface LoadCallback {
        void onResourceReady(Drawable resource);

        void onLoadStarted(Drawable placeholder);

        void onLoadFailed(Drawable errorDrawable);
    }

    /** Makes the view shown over an image while it loads. */
    public interface LoadingUIProvider {
        /**
         * Called once for each page as it is made; a null return means that page has no loading
         * view.
         */
        View initialView(Context context);

        /**
         * Called from onLoadStarted.
         */
        void start(View loadView);

        /**
         * Called when the image is ready or has failed; the view is hidden right after.
         */
        void stop(View loadView);
    }

    /**
     * v is the page's full-screen image, not the thumbnail, and pos is its page index.
     */
    public interface OnPictureLongPressListener {
        void onPictureLongPress(ImageView v, String url, int pos);
    }

    /**
     * clicked is the thumbnail stored for the page shown when the fade began, or null if there is
     * none; position and uri are from that same moment.
     */
    public interface OnStateChangedListener {
        /** Each step of the open/close fade; animatedValue runs 0..1 on open and 1..0 on close. */
        void onStateChangeUpdate(ImageWatcher imageWatcher, ImageView clicked, int position, String uri,
                                 float animatedValue, int actionTag);

        /** The open or close fade has finished. */
        void onStateChanged(ImageWatcher imageWatcher, int position, String uri, int actionTag);
    }

    private static final long ANIM_DURATION = 250;

    private final Loader loader;
    private final ViewPager pager;
    private final TextView indexView;
    /**
     * Drawable resource for failed loads; 0 means the Loader's own error drawable is used instead.
     */
    private int errorImageRes;
    private OnPictureLongPressListener onPictureLongPressListener;
    private OnStateChangedListener onStateChangedListener;
    private LoadingUIProvider loadingUIProvider;

    /**
     * Filled from the caller's list on each show, so later changes to that list don't reach the
     * pager.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Thumbnails keyed by page position, replaced on each show and never null; pages show them
     * first.
     */
    private SparseArray<ImageView> thumbnails = new SparseArray<>();
    /**
     * The current fade, kept so a new one can cancel it and dismiss can tell that a fade is still
     * running.
     */
    private ValueAnimator animator;

    /**
     * Starts hidden; being clickable keeps touches on the viewer from reaching views beneath it,
     * and focus in touch mode lets show take focus so onKeyDown hears the back key.
     */
    ImageWatcher(Context context, Loader loader) {
        super(context);
        this.loader = loader;
        setBackgroundColor(Color.BLACK);
        setVisibility(GONE);
        setFocusableInTouchMode(true);

        setClickable(true);

        pager = new ViewPager(context);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(16);
        // 12 dp in pixels, e.g. 36 px at density 3.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        indexView.setPadding(padding, padding, padding, padding);
        addView(indexView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    /**
     * Moves the index text down by statusBarHeight pixels so it sits below a status bar drawn over
     * the viewer; requestLayout applies the new margin.
     */
    void setTranslucentStatus(int statusBarHeight) {
        ((LayoutParams) indexView.getLayoutParams()).topMargin = statusBarHeight;
        indexView.requestLayout();
    }

    void setErrorImageRes(int errorImageRes) {
        this.errorImageRes = errorImageRes;
    }

    void setOnPictureLongPressListener(OnPictureLongPressListener listener) {
        this.onPictureLongPressListener = listener;
    }

    void setOnStateChangedListener(OnStateChangedListener listener) {
        this.onStateChangedListener = listener;
    }

    void setLoadingUIProvider(LoadingUIProvider provider) {
        this.loadingUIProvider = provider;
    }

    /**
     * Each call starts over: the url list, the thumbnails and the adapter are all replaced.
     */
    void show(ImageView clicked, SparseArray<ImageView> imageGroupList, List<String> urlList) {
        urls.clear();
        urls.addAll(urlList);
        thumbnails = imageGroupList != null ? imageGroupList : new SparseArray<>();
        int position = 0;
        // SparseArray.indexOfValue compares by identity, so clicked must be the very ImageView
        // stored in the map; otherwise the viewer opens at page 0.
        int index = thumbnails.indexOfValue(clicked);
        if (index >= 0) {
            position = thumbnails.keyAt(index);
        }
        // Clamps to the url range, e.g. key 3 with 2 urls opens page 1; with no urls min gives -1
        // and max lifts it to 0.
        position = Math.max(0, Math.min(position, urls.size() - 1));

        // A fresh adapter makes the pager rebuild every page from the new urls.
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(position, false);
        // Sets the index text for the opening page directly instead of waiting on a page change.
        showIndex(position);
        setVisibility(VISIBLE);
        // Puts the viewer above its siblings; requestFocus lets it receive the back key.
        bringToFront();
        requestFocus();
        animate(0f, 1f, STATE_ENTER_DISPLAYING);
    }

    private void dismiss() {
        // Ignores the request while hidden or while any fade runs, the opening one included, so a
        // tap during the fade in does nothing.
        if (getVisibility() != VISIBLE || (animator != null && animator.isRunning())) {
            return;
        }
        animate(1f, 0f, STATE_EXIT_HIDING);
    }

    private void animate(float from, float to, int actionTag) {
        if (animator != null) {
            // Stops a fade still in progress before the new one starts.
            animator.cancel();
        }
        // Page and url are fixed when the fade starts, so a swipe during it doesn't change what
        // the listener is told; url is null when there are no urls.
        final int position = pager.getCurrentItem();
        final String url = position < urls.size() ? urls.get(position) : null;
        animator = ValueAnimator.ofFloat(from, to).setDuration(ANIM_DURATION);
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            setAlpha(value);
            if (onStateChangedListener != null) {
                onStateChangedListener.onStateChangeUpdate(this, thumbnails.get(position), position, url,
                        value, actionTag);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the close fade hides the view; after opening it stays visible at alpha 1.
                if (actionTag == STATE_EXIT_HIDING) {
                    setVisibility(GONE);
                }
                if (onStateChangedListener != null) {
                    onStateChangedListener.onStateChanged(ImageWatcher.this, position, url, actionTag);
                }
            }
        });
        animator.start();
    }

    private void showIndex(int position) {
        // One-based index over the count, e.g. page 0 of 5 shows 1/5; a single image or none shows
        // no index.
        indexView.setText(urls.size() > 1 ? (position + 1) + "/" + urls.size() : "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only closes while the viewer is showing; true consumes the key even when dismiss
        // ignores it during a fade.
        if (keyCode == KeyEvent.KEYCODE_BACK && getVisibility() == VISIBLE) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** One page per url: the image, with the loading view over it until it has loaded. */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Context context = container.getContext();
            FrameLayout page = new FrameLayout(context);
            final ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final String url = urls.get(position);
            ImageView thumbnail = thumbnails.get(position);
            if (thumbnail != null) {
                // Shows the thumbnail's current drawable at once so the page isn't blank while the
                // full image loads.
                imageView.setImageDrawable(thumbnail.getDrawable());
            }
            imageView.setOnClickListener(v -> dismiss());
            // Returning true consumes the long press, so the dismissing click doesn't follow it.
            imageView.setOnLongClickListener(v -> {
                if (onPictureLongPressListener != null) {
                    onPictureLongPressListener.onPictureLongPress(imageView, url, position);
                }
                return true;
            });

            // A null provider, or a null view from it, leaves the page without a loading view; the
            // callback then skips the provider calls.
            final View loadingView = loadingUIProvider != null ? loadingUIProvider.initialView(context) : null;
            if (loadingView != null) {
                // Added after the image so it is drawn over it, centred at its own size.
                page.addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
            }
            container.addView(page);

            // Loading starts when the pager makes the page; destroyItem only removes the page
            // view.
            loader.load(context, url, new LoadCallback() {
                @Override
                public void onResourceReady(Drawable resource) {
                    stopLoading();
                    imageView.setImageDrawable(resource);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (loadingView != null) {
                        loadingUIProvider.start(loadingView);
                    }
                    if (placeholder != null) {
                        // A null placeholder leaves the thumbnail drawable showing.
                        imageView.setImageDrawable(placeholder);
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    stopLoading();
                    // A set errorImageRes wins over the Loader's drawable; if neither gives a
                    // drawable the current image stays.
                    Drawable error = errorImageRes != 0
                            ? ContextCompat.getDrawable(context, errorImageRes) : errorDrawable;
                    if (error != null) {
                        imageView.setImageDrawable(error);
                    }
                }

                private void stopLoading() {
                    if (loadingView != null) {
                        loadingUIProvider.stop(loadingView);
                        loadingView.setVisibility(GONE);
                    }
                }
            });
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
