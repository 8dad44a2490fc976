/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no registry serves: a
 * view that plays one URL with the platform MediaPlayer on a SurfaceView, with a top bar (id layout_top: back button,
 * title), a fullscreen button, the thumbnail until playback starts, and a status line (loading, paused, failed).
 * With touch enabled, a tap pauses and resumes.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.yjh.R;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;

public class StandardGSYVideoPlayer extends FrameLayout {

    private final SurfaceView surface;
    private final FrameLayout thumbBox;
    private final TextView status;
    private final TextView title;
    private final ImageView back;
    private final ImageView fullscreen;

    private View thumbImageView;
    private String url;
    private boolean touchWidget;
    private VideoAllCallBack callBack;
    private MediaPlayer player;
    private boolean prepared;
    private boolean pausedByLifecycle;

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        int pad = dp(8);

        // The picture is drawn on a SurfaceView in this stub, whereas GSYVideoPlayer renders to a
        // TextureView unless another render type is chosen.
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (player != null) player.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (player != null) player.setDisplay(null);
            }
        });

        thumbBox = new FrameLayout(context);
        addView(thumbBox, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        status = new TextView(context);
        status.setTextColor(Color.WHITE);
        status.setVisibility(GONE);
        addView(status, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setId(R.id.layout_top);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        back = new ImageView(context);
        back.setImageResource(R.drawable.gsy_back);
        top.addView(back, new LinearLayout.LayoutParams(dp(24), dp(24)));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setPadding(pad, 0, 0, 0);
        top.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        fullscreen = new ImageView(context);
        fullscreen.setImageResource(R.drawable.gsy_fullscreen);
        fullscreen.setPadding(pad, pad, pad, pad);
        addView(fullscreen, new LayoutParams(dp(40), dp(40), Gravity.BOTTOM | Gravity.END));

        // In this stub, a tap on the player itself pauses or resumes. In GSYVideoPlayer, a tap
        // shows or hides the control bars, and pausing goes through its start button. This stub
        // has no start button, seek bar or time labels.
        setOnClickListener(v -> {
            if (!touchWidget || player == null || !prepared) return;
            if (player.isPlaying()) {
                player.pause();
                showStatus("已暂停");
            } else {
                player.start();
                showStatus(null);
            }
        });
    }

    /** Sets what to play; cacheWithPlay is accepted and not used (nothing is cached). */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbBox.removeAllViews();
        thumbImageView = view;
        if (view != null) {
            thumbBox.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public View getThumbImageView() {
        return thumbImageView;
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    /**
     * Here the flag only gates the tap that pauses and resumes. In GSYVideoPlayer it switches on
     * the swipe gestures for progress, volume and brightness.
     */
    public void setIsTouchWiget(boolean touchWidget) {
        this.touchWidget = touchWidget;
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    /** Prepares the URL set up and starts playing once ready; a source that can't be opened shows the failure. */
    public void startPlayLogic() {
        release();
        GSYVideoManager.setCurrent(this);
        player = new MediaPlayer();
        prepared = false;
        showStatus("加载中");
        player.setOnPreparedListener(mp -> {
            prepared = true;
            thumbBox.setVisibility(GONE);
            showStatus(null);
            mp.start();
            if (callBack != null) callBack.onPrepared(url);
        });
        player.setOnCompletionListener(mp -> {
            thumbBox.setVisibility(VISIBLE);
            if (callBack != null) callBack.onAutoComplete(url);
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail();
            return true;
        });
        try {
            player.setDataSource(url);
            if (surface.getHolder().getSurface() != null && surface.getHolder().getSurface().isValid()) {
                player.setDisplay(surface.getHolder());
            }
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public void onVideoPause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            pausedByLifecycle = true;
        }
    }

    public void onVideoResume() {
        if (player != null && prepared && pausedByLifecycle) {
            player.start();
        }
        pausedByLifecycle = false;
    }

    /** Stops playback and frees the platform player. */
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        pausedByLifecycle = false;
    }

    private void fail() {
        release();
        thumbBox.setVisibility(VISIBLE);
        showStatus("播放失败");
        if (callBack != null) callBack.onPlayError(url);
    }

    private void showStatus(String text) {
        status.setText(text);
        status.setVisibility(text == null ? GONE : VISIBLE);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
