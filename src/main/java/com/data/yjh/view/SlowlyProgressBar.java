package com.data.yjh.view;

import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

/**
 * Moves a page-load ProgressBar towards each reported progress in a short animation instead of
 * jumping, so the bar grows smoothly while a web page loads.
 */
public class SlowlyProgressBar {

    private final ProgressBar progressBar;
    private ValueAnimator animator;

    public SlowlyProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * A value below the bar's current one (a new page starting) is set at once; a higher one is
     * animated to, faster for the final step to 100.
     */
    public void onProgressChange(int newProgress) {
        if (animator != null) {
            animator.cancel();
        }
        int current = progressBar.getProgress();
        if (newProgress <= current) {
            progressBar.setProgress(newProgress);
            return;
        }
        animator = ValueAnimator.ofInt(current, newProgress);
        animator.setDuration(newProgress == 100 ? 200 : 500);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(animation -> progressBar.setProgress((Integer) animation.getAnimatedValue()));
        animator.start();
    }
}
