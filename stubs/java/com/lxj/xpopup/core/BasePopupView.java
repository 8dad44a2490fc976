/*
 * Stand-in for XPopup (com.lxj.xpopup), which no registry serves: the popup base. show() adds the popup over the
 * whole window of its activity (a child of the decor view), with the implementation layout (getImplLayoutId())
 * inflated into its content frame; initPopupContent() runs once, before the first show, so findViewById finds the
 * layout's views. A dimmed background (hasShadowBg), a tap outside the content or the back key dismiss it as the
 * builder's options say; the popup takes every other touch and key while shown. dismiss() plays the dismiss
 * animation, removes the popup and calls onDismiss(); onDestroy() runs when the activity is destroyed.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.lxj.xpopup.animator.PopupAnimator;

public abstract class BasePopupView extends FrameLayout {
    static final int SHADOW_COLOR = 0x7F000000;

    /** Set by XPopup.Builder; a popup shown without one gets the default options. */
    public PopupInfo popupInfo;

    private final ContentFrame contentFrame;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissTask = this::dismiss;
    private final Runnable removeTask = this::removeNow;
    private PopupAnimator popupAnimator;
    private boolean created, showing, dismissing, outsideDown;

    public BasePopupView(@NonNull Context context) {
        super(context);
        contentFrame = new ContentFrame(context, this);
        addView(contentFrame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setFocusableInTouchMode(true);
    }

    /** The layout inflated into the content frame; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /** Runs once, before the first show, with the implementation layout in place. */
    protected void initPopupContent() {
    }

    /** After the popup is dismissed and removed. */
    protected void onDismiss() {
    }

    /** When the activity that shows the popup is destroyed. */
    protected void onDestroy() {
    }

    /** null: the popup kind's own animation. */
    protected PopupAnimator getPopupAnimator() {
        return null;
    }

    PopupAnimator defaultAnimator() {
        return new DefaultAnimator(contentFrame, DefaultAnimator.FADE);
    }

    PopupInfo info() {
        if (popupInfo == null) popupInfo = new PopupInfo();
        return popupInfo;
    }

    public View getPopupContentView() {
        return contentFrame;
    }

    public boolean isShow() {
        return showing && !dismissing;
    }

    public BasePopupView show() {
        if (showing) {
            if (dismissing) { // shown again while closing: stay
                handler.removeCallbacks(removeTask);
                dismissing = false;
                popupAnimator.animateShow();
            }
            return this;
        }
        Activity activity = activityOf(getContext());
        if (activity == null || activity.isFinishing()) return this;
        if (!created) {
            created = true;
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), contentFrame, true);
            }
            initPopupContent();
            if (activity instanceof LifecycleOwner) {
                ((LifecycleOwner) activity).getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                        if (event != Lifecycle.Event.ON_DESTROY) return;
                        source.getLifecycle().removeObserver(this);
                        handler.removeCallbacks(dismissTask);
                        removeNow();
                        onDestroy();
                    }
                });
            }
        }
        setBackgroundColor(info().hasShadowBg ? SHADOW_COLOR : Color.TRANSPARENT);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        showing = true;
        dismissing = false;
        requestFocus();
        // the animation starts once the content is laid out (an attached popup knows its side only then)
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                if (isShow()) {
                    popupAnimator = getPopupAnimator();
                    if (popupAnimator == null) popupAnimator = defaultAnimator();
                    popupAnimator.initAnimator();
                    popupAnimator.animateShow();
                }
                return true;
            }
        });
        return this;
    }

    public void dismiss() {
        handler.removeCallbacks(dismissTask);
        if (!showing || dismissing) return;
        dismissing = true;
        if (popupAnimator == null) {
            removeNow();
            return;
        }
        popupAnimator.animateDismiss();
        handler.postDelayed(removeTask, popupAnimator.animationDuration);
    }

    public void delayDismiss(long delay) {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, delay);
    }

    private void removeNow() {
        handler.removeCallbacks(removeTask);
        if (!showing) return;
        showing = false;
        dismissing = false;
        contentFrame.animate().cancel();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        onDismiss();
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static boolean contains(View view, MotionEvent e, View in) {
        int[] a = new int[2], b = new int[2];
        view.getLocationOnScreen(a);
        in.getLocationOnScreen(b);
        float x = e.getX() + b[0], y = e.getY() + b[1];
        return x >= a[0] && x < a[0] + view.getWidth() && y >= a[1] && y < a[1] + view.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        boolean outside = !contains(contentFrame, e, this);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            outsideDown = outside;
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP && outsideDown && outside
                && info().isDismissOnTouchOutside) {
            dismiss();
        }
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && info().isDismissOnBackPressed) {
                dismiss();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
