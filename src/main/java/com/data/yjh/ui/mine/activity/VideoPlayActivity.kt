/*
 * Plays one video from a URL, title and thumbnail image that start passes in as Intent extras,
 * with optional fullscreen. initDatas reads the extras, configures the StandardGSYVideoPlayer and
 * starts playback at once, while OrientationUtils ties the fullscreen button and the back key to
 * screen rotation. The lifecycle overrides forward pause and resume to the player and release all
 * GSY videos on destroy. They use videoPlayer!!, so they assume initDatas has run.
 */
package com.data.yjh.ui.mine.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.data.yjh.R
import com.data.yjh.newbase.NewBaseActivity
import com.data.yjh.tools.GlideManager
import com.zaltatia.libs.baselib.util.StatusBarUtil
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import kotlin.jvm.JvmStatic

class VideoPlayActivity : NewBaseActivity() {

    var orientationUtils: OrientationUtils? = null

    var videoPlayer: StandardGSYVideoPlayer? = null

    var img = ""
    var name = ""
    var url = ""

    companion object {
        @JvmStatic
        fun start(context: Context, img: String, name: String, url: String) {
            val starter = Intent(context, VideoPlayActivity::class.java)
                .putExtra("img", img)
                .putExtra("name", name)
                .putExtra("url", url)
            context.startActivity(starter)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video_play
    }

    override fun initView() {
        titleBar!!.visibility = View.GONE
    }

    override fun initDatas() {
        // getStringExtra returns null for a missing key, and toString() on that null gives the
        // text "null", so these fields are never null.
        img = intent.getStringExtra("img").toString()
        name = intent.getStringExtra("name").toString()
        url = intent.getStringExtra("url").toString()

        videoPlayer = findViewById<View>(R.id.video_player) as StandardGSYVideoPlayer
        videoPlayer!!.setUp(url, true, name)
        // A new ImageView is handed to the player as its thumbnail view after Glide is asked to
        // load img into it.
        val imageView = ImageView(this)
        GlideManager.loadNormalImg(this, img, imageView)
        videoPlayer!!.thumbImageView = imageView
        videoPlayer!!.getTitleTextView().setVisibility(View.VISIBLE)
        videoPlayer!!.getBackButton().setVisibility(View.VISIBLE)
        orientationUtils = OrientationUtils(this, videoPlayer)
        videoPlayer!!.fullscreenButton.setOnClickListener { orientationUtils!!.resolveByClick() }
        videoPlayer!!.setIsTouchWiget(true)
        //关闭
        videoPlayer!!.backButton.setOnClickListener { onBackPressed() }
        //自动开始播放
        videoPlayer!!.startPlayLogic()
        StatusBarUtil.setTranslucentForImageView(mContext, videoPlayer!!.findViewById(R.id.layout_top))
    }

    override fun loadData() {
    }

    override fun onPause() {
        super.onPause()
        videoPlayer!!.onVideoPause()
    }

    override fun onResume() {
        super.onResume()
        videoPlayer!!.onVideoResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) orientationUtils!!.releaseListener();
    }

    override fun onBackPressed() {
        //先返回正常状态
        if (orientationUtils!!.screenType == 0) {
            videoPlayer!!.fullscreenButton.performClick()

        } else {
            videoPlayer!!.setVideoAllCallBack(null)
            super.onBackPressed()
        }
    }
}
