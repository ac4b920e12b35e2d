/*
 * Plays a normal video message full screen and enables the player's controller once it is ready.
 * onCreate reads the NormalVideo from the intent or saved state, loads a Fresco snapshot cover and
 * then starts the VideoPlayer. Player state changes toggle the loading spinner, the cover, and
 * pausing or resuming the player view. An error shows a tap-to-retry overlay that rebuilds the
 * player. The activity listens for RecallEvent and closes itself when the recalled message matches
 * the video on screen.
 */
package me.vidu.mobile.ui.activity.video

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.fresco.FrescoUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.event.RecallEvent
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.databinding.ActivityNormalVideoBinding
import me.vidu.mobile.ui.activity.base.BaseActivity
import app.util.AnimationUtils2
import app.util.DeviceUtil
import app.util.VideoUtil
import org.greenrobot.eventbus.Subscribe
import com.facebook.imagepipeline.request.ImageRequest
import helper.ActivityHelper
import listener.ViewClickListener
import com.facebook.imagepipeline.image.ImageInfo
import org.greenrobot.eventbus.ThreadMode
import com.facebook.drawee.drawable.ScalingUtils
import video.VideoPlayer
import video.VideoPlayerListener
import video.VideoPlayerParams

class NormalVideoActivity : BaseActivity() {

    companion object {
        const val EXTRA_NORMAL_VIDEO = "normal_video"
    }

    private var binding: ActivityNormalVideoBinding? = null
    private var video: NormalVideo? = null
    private var overlayView: ImageView? = null

    private var coverRequest: ImageRequest? = null

    private var player: VideoPlayer? = null

    override fun usesEventBus(): Boolean = true

    override val layoutId: Int
        get() = R.layout.activity_normal_video

    override val logTag: String
        get() = "NormalVideoActivity"

    /**
     * Prefers the intent extra and falls back to the saved bundle. If both are missing, it
     * finishes and returns false, so onCreate skips binding, the cover and the player.
     */
    private fun readExtras(savedState: Bundle?): Boolean {
        video = intent.getSerializableExtra(EXTRA_NORMAL_VIDEO) as NormalVideo?
        if (video == null) {
            video = savedState?.getSerializable(EXTRA_NORMAL_VIDEO) as NormalVideo?
        }

        if (null == video) {
            finish()
        }

        return null != video
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setupWindow(this)
        initWindow()
        if (!readExtras(savedInstanceState)) {
            return
        }
        // Assigned before loadCover and setupPlayer, which both read views from the binding.
        binding = getBinding() as ActivityNormalVideoBinding?
        loadCover()
        setupPlayer()
    }

    private fun loadCover() {
        var cover = video!!.videoUrl!!
        if (VideoUtil.isNetworkUrl(cover)) {
            cover = video!!.videoUrl + (if (cover.contains('?')) "&" else "?") + "x-oss-process=video/snapshot,t_1000,m_fast,ar_auto,w_" +
                    (DeviceUtil.getScreenWidth() / 4f).toInt()
        } else {
            cover = "file://" + video!!.videoUrl
        }

        val coverConfig = FrescoConfig()
            .setUrl(cover)
            .setScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            .setControllerListener(object : com.facebook.drawee.controller.BaseControllerListener<ImageInfo?>() {
                override fun onFailure(id: String?, error: Throwable?) {
                    logWarn("loadCover failed -> " + error?.message)
                }
            })

        binding?.imvCover?.let {
            // Kept so releaseResources can evict this cover from the caches.
            coverRequest = FrescoUtil.loadImage(it, coverConfig)
        }
    }

    private fun setupPlayer() {
        player = VideoPlayer()

        // Plays the original video URL with caching and auto-start.
        player!!.setParams(VideoPlayerParams().run {
            this.url = video?.videoUrl
            this.container = binding?.exoPlayerView
            this.playWithCache = true
            this.playWhenReady = true
            this
        })

        player?.addListener(object : VideoPlayerListener() {
            override fun onPrepared() {
                // The controller is turned on only after preparation, so the player view shows no
                // playback controls before then.
                binding?.exoPlayerView?.setUseController(true)
            }

            override fun onStateChanged(previousState: Int, currentState: Int) {
                // The previous state picks the UI element and the current state picks the action.
                // From 1 the spinner is shown (current 1) or hidden (current 2). From 2 the cover
                // is shown or hidden. From 3 the player view is resumed (current 1) or paused
                // (current 2).
                when (previousState) {
                    1 -> {
                        when (currentState) {
                            1 -> {
                                showLoadingIcon()
                            }

                            2 -> {
                                hideLoadingIcon()
                            }
                        }
                    }

                    2 -> {
                        when (currentState) {
                            1 -> {
                                showCoverImage()
                            }

                            2 -> {
                                hideCoverImage()
                            }
                        }
                    }

                    3 -> {
                        when (currentState) {
                            1 -> {
                                resumePlayerView()
                            }

                            2 -> {
                                pausePlayerView()
                            }
                        }
                    }
                }
            }

            override fun onError(errorMessage: String?) {
                showToast(errorMessage)
                hideLoadingIcon()
                // Tapping the overlay hides it, releases the failed player and calls setupPlayer
                // to build a new one with a new listener.
                showOverlay(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        hideOverlay()
                        player?.release()
                        setupPlayer()
                    }
                })
            }
        })

        player?.start()
    }

    private fun hideCoverImage() {
        binding?.imvCover?.visibility = View.GONE
    }

    private fun showCoverImage() {
        binding?.imvCover?.visibility = View.VISIBLE
    }

    private fun pausePlayerView() {
        // Forwards the pause to the player view itself; the VideoPlayer instance is not released
        // here.
        binding?.exoPlayerView?.onPause()
    }

    private fun resumePlayerView() {
        binding?.exoPlayerView?.onResume()
    }

    private fun hideLoadingIcon() {
        binding?.imvLoading?.let {
            it.clearAnimation()
            it.visibility = View.GONE
        }
    }

    private fun showLoadingIcon() {
        binding?.imvLoading?.let {
            it.clearAnimation()
            it.startAnimation(AnimationUtils2.createAnimation())
        }
    }

    /**
     * 显示播放出错后的蒙版
     */
    private fun showOverlay(clickListener: ViewClickListener?) {
        if (overlayView == null) {
            // Inflating a ViewStub works only once, so the result is cached in overlayView for
            // later errors.
            overlayView = binding?.stubControls?.viewStub?.inflate() as ImageView?
        }

        overlayView?.visibility = View.VISIBLE
        // Each error replaces the click listener with the latest retry action.
        overlayView?.setOnClickListener(clickListener)
    }

    /**
     * 隐藏蒙版
     */
    private fun hideOverlay() {
        overlayView?.visibility = View.GONE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        video?.let {
            // Stores the video so readExtras can restore it after recreation.
            outState.putSerializable(EXTRA_NORMAL_VIDEO, it)
        }
    }

    override fun releaseResources() {
        super.releaseResources()

        // Clears the reference so a released player is not reused.
        player?.release()
        player = null

        coverRequest?.let {
            // The snapshot is evicted from both the bitmap cache and the encoded cache.
            FrescoUtil.evictFromBitmapCache(it)
            FrescoUtil.evictFromEncodedCache(it)
        }
    }

    /**
     * Runs on the main thread, so finish is called from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRecallEvent(event: RecallEvent) {
        logInfo("receive RecallEvent -> $event")
        video?.let {
            // Closes only when the recalled message's serverId equals this video's videoId; other
            // recalls are logged and ignored.
            if(it.videoId == event.serverId){
                finish()
            }
        }
    }
}
