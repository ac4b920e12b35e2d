/*
 * Plays one instant video message full screen and deletes the message once playback is prepared.
 * onCreate reads the InstantVideo from the intent or saved state. It then loads a snapshot cover
 * through Fresco, builds the VideoPlayer and obtains the MessageViewModel, in that order. Player
 * callbacks drive the UI: state changes toggle the cover and the loading spinner, an error shows a
 * tap-to-retry overlay that rebuilds the player, and completion finishes the activity. The
 * recalled flag, set on preparation, is read in releaseResources to show a deleted-message toast.
 */
package me.vidu.mobile.ui.activity.video

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import app.fresco.FrescoUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.message.InstantVideo
import me.vidu.mobile.databinding.ActivityInstantVideoBinding
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.ui.activity.base.BaseActivity
import me.vidu.mobile.viewmodel.message.MessageViewModel
import app.util.AnimationUtils2
import app.util.DeviceUtil
import app.util.ResourceHelper
import app.util.VideoUtil
import com.facebook.imagepipeline.request.ImageRequest
import helper.ActivityHelper
import listener.ViewClickListener
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.drawee.drawable.ScalingUtils
import video.VideoPlayer
import video.VideoPlayerListener
import video.VideoPlayerParams

class InstantVideoActivity : BaseActivity() {

    companion object {
        /**
         * Used as the key both for the launching intent extra and for the saved-state bundle.
         */
        const val EXTRA_INSTANT_VIDEO = "instant_video"
    }

    private var binding: ActivityInstantVideoBinding? = null
    private var video: InstantVideo? = null
    private var overlayView: ImageView? = null

    private var coverRequest: ImageRequest? = null

    /**
     * Set to true in onPrepared after the delete calls are issued; releaseResources shows the
     * deleted toast only when it is true.
     */
    private var recalled = false
    private var player: VideoPlayer? = null

    private var viewModel: MessageViewModel? = null

    override val layoutId: Int
        get() = R.layout.activity_instant_video

    override val logTag: String
        get() = "InstantVideoActivity"

    /**
     * Prefers the intent extra and falls back to the saved bundle that onSaveInstanceState fills.
     * With neither, it finishes and returns false, so onCreate stops before binding or video is
     * used.
     */
    private fun readExtras(savedState: Bundle?): Boolean {
        video = intent.getSerializableExtra(EXTRA_INSTANT_VIDEO) as InstantVideo?
        if (video == null) {
            video = savedState?.getSerializable(EXTRA_INSTANT_VIDEO) as InstantVideo?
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
        // The binding must be assigned before loadCover and setupPlayer, which read imvCover and
        // exoPlayerView from it.
        binding = getBinding() as ActivityInstantVideoBinding?
        loadCover()
        setupPlayer()
        initViewModel()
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
            // The request is kept so releaseResources can evict the cover from Fresco's caches.
            coverRequest = FrescoUtil.loadImage(it, coverConfig)
        }
    }

    private fun setupPlayer() {
        player = VideoPlayer()

        // The player gets the original video URL, not the snapshot URL, and starts as soon as it
        // is ready.
        player!!.setParams(VideoPlayerParams().run {
            this.url = video!!.videoUrl
            this.container = binding!!.exoPlayerView
            this.playWithCache = true
            this.playWhenReady = true
            this
        })

        player?.addListener(object : VideoPlayerListener() {
            override fun onPrepared() {
                // Deletion runs when the player is prepared, not when playback completes.
                // viewModel is assigned after setupPlayer in onCreate, hence the safe call.
                recalled = true
                viewModel?.deleteMessage(video!!.videoId)
                MessageRepository.readInstantMessage(video!!.uid, video!!.videoId)
            }

            override fun onCompleted() {
                finish()
            }

            override fun onStateChanged(previousState: Int, currentState: Int) {
                // Previous state 2 toggles the cover: current 1 shows it and current 2 hides it.
                // Previous state 1 toggles the loading spinner the same way. Any other pair is
                // ignored.
                when (previousState) {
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
                }
            }

            override fun onError(errorMessage: String?) {
                showToast(errorMessage)
                hideLoadingIcon()
                // Retry releases the failed player before setupPlayer creates a new player and
                // listener, so the old instance is not left running.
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

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(MessageViewModel::class.java)
    }

    private fun hideCoverImage() {
        binding?.imvCover?.visibility = View.GONE
    }

    private fun showCoverImage() {
        binding?.imvCover?.visibility = View.VISIBLE
    }

    private fun hideLoadingIcon() {
        // The animation is cleared before hiding, so the spinner stops running while gone.
        binding?.imvLoading?.let {
            it.clearAnimation()
            it.visibility = View.GONE
        }
    }

    private fun showLoadingIcon() {
        binding?.imvLoading?.let {
            it.clearAnimation()
            // Any running animation is cleared first, so each call starts a fresh animation.
            it.startAnimation(AnimationUtils2.createAnimation())
        }
    }

    /**
     * 显示播放出错后的蒙版
     */
    private fun showOverlay(clickListener: ViewClickListener?) {
        // A ViewStub can be inflated only once, so the inflated view is cached and reused on later
        // errors.
        if (overlayView == null) {
            overlayView = binding?.stubControls?.viewStub?.inflate() as ImageView?
        }

        overlayView?.let {
            it.visibility = View.VISIBLE
            // The click listener is replaced on each error, so only the latest retry action runs.
            it.setOnClickListener(clickListener)
        }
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
            // The video is saved only when present; readExtras falls back to this entry after
            // recreation.
            outState.putSerializable(EXTRA_INSTANT_VIDEO, it)
        }
    }

    override fun releaseResources() {
        super.releaseResources()

        player?.release()
        player = null

        coverRequest?.let {
            // The snapshot is evicted from both the decoded bitmap cache and the encoded cache.
            FrescoUtil.evictFromBitmapCache(it)
            FrescoUtil.evictFromEncodedCache(it)
        }

        if (recalled) {
            ResourceHelper.showToast(R.string.instant_message_deleted)
        }
    }
}
