/*
 * Drives the on-screen feedback for a hold-to-record voice control shown in a full-width dialog
 * anchored to the bottom of the screen. Callbacks from the record view move the UI between states.
 * When idle, the mic plays its intro animation. While pressing, the tip and press animations show
 * and an arrow follows the slide. Sliding into the cancel zone shows the shake tip and stops the
 * mic. On send, a finishing animation plays, then the dialog dismisses and reports the recording.
 * Views are inflated lazily from ViewStubs and cached in fields, resetAll restores the idle state,
 * and isSending blocks tap-to-dismiss.
 */
package replytemplate

import android.content.Context
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import base.BaseDialog
import com.opensource.svgaplayer.SVGADrawable
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogRecordAudioBinding
import me.vidu.mobile.view.textchat.RecordListener
import svga.EmptySvgaCallback
import svga.SvgaLoadListener
import svga.SvgaManager
import app.util.DeviceUtil
import app.util.ViewUtil

/**
 * The dialog height is the full screen height in pixels, so the bottom gravity still fills the
 * screen; the style id passed to BaseDialog is used as given.
 */
class RecordAudioDialog(context: Context) : BaseDialog(context, 2131951895) {

    companion object {
        private const val TAG = "RecordAudioDialog"

        private const val ASSET_RECORD_PRESSED = "svga/record_audio_pressed.svga"

        private const val MIC_PRESSED_START = 0              // first frame of the mic animation
        private const val MIC_PRESSED_END = 359              // last frame, loops back to MIC_RELEASE_READY_FRAME
        private const val MIC_RELEASE_OPERATION_FRAME = 30   // frame held until pressing is enabled
        private const val MIC_RELEASE_READY_FRAME = 120      // frame the mic animation loops from
    }

    // View references
    private var binding: DialogRecordAudioBinding? = null

    private var pressAnimView: SVGAImageView? = null

    private var tipAnimView: SVGAImageView? = null

    private var cancelAnimView: SVGAImageView? = null

    private var arrowView: ImageView? = null

    private var shakeTipView: ImageView? = null

    /**
     * Set only by the asset load callback in startPressAnimation; until then playLoopAnimation
     * returns early, so the mic shows no loop if onStart arrives before loading ends.
     */
    private var isEntityLoaded = false

    /**
     * True from showCancelAnimation until that animation's onFinished; while true, taps on the
     * container do not dismiss.
     */
    private var isSending = false

    // Record action listener
    var listener: RecordCallback? = null

    /**
     * Same effect as assigning listener directly.
     */
    fun setRecordCallback(callback: RecordCallback) {
        listener = callback
    }

    // Runtime state
    private var isPressing = false

    /**
     * Latches once, so the arrow's first nonzero y becomes the fixed baseline for every later
     * slide offset.
     */
    private var hasRecordedSlideDistance = false

    /**
     * Holds the press view's y captured on the first slide event, not a height; zero means no
     * baseline yet.
     */
    private var recordAnimHeight = 0

    private var slideDistance = 0

    // Stop all SVGA animations
    private fun stopAllSvgaAnimations() {
        // The stops here pass true, unlike the no-argument stops used when hiding single views.
        pressAnimView?.stopAnimation(true)
        tipAnimView?.stopAnimation(true)
        binding?.recordAnimation?.stopAnimation(true)
        cancelAnimView?.stopAnimation(true)
    }

    override val dialogTag get() = TAG

    override val layoutId: Int get() = R.layout.dialog_record_audio

    override val width: Int get() = ViewGroup.LayoutParams.MATCH_PARENT

    override val gravity: Int get() = Gravity.BOTTOM

    override val height: Int get() = DeviceUtil.getScreenHeightPx()


    override fun onBind() {
        // Must run first: every other method reaches views through binding and does nothing while
        // it is null.
        binding = viewBinding<DialogRecordAudioBinding>()

        binding?.containerLayout?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                if (!isSending) {
                    dismiss()
                }
            }
        })

        // Stops only the mic view; the other animations are stopped in onStop.
        setOnDismissListener {
            binding?.recordAnimation?.stopAnimation(true)
        }

        setupRecordListener()
        // Runs after the listener is attached; it starts the intro mic animation, which also
        // triggers the first asset load.
        resetAll()
    }

    override fun onStop() {
        super.onStop()
        // The mic view is released before all animations are stopped.
        binding?.recordAnimation?.release()
        stopAllSvgaAnimations()
    }

    /**
     * Lazily inflate the tip animation view
     */
    private fun inflateTipAnimView(): SVGAImageView {
        // Caching matters because a ViewStub can be inflated only once; a second inflate would
        // throw.
        return tipAnimView ?: run {
            val view: SVGAImageView = binding?.micStub?.viewStub?.inflate() as SVGAImageView
            tipAnimView = view
            view
        }
    }

    /**
     * Lazily inflate the shake tip ImageView
     */
    private fun inflateShakeTipView(): ImageView {
        return shakeTipView ?: run {
            val view: ImageView = binding?.countdownStub?.viewStub?.inflate() as ImageView
            shakeTipView = view
            view
        }
    }

    /**
     * Lazily inflate the arrow ImageView
     */
    private fun inflateArrowView(): ImageView {
        return arrowView ?: run {
            val view: ImageView = binding?.previewStub?.viewStub?.inflate() as ImageView
            arrowView = view
            view
        }
    }

    /**
     * Lazily inflate the press animation view
     */
    private fun inflatePressAnimView(): SVGAImageView? {
        if (pressAnimView == null) {
            // scaleX takes the value returned by ViewUtil.getLayoutDirection(), so that helper
            // decides any horizontal flip.
            pressAnimView = binding?.hintStub?.viewStub?.inflate() as SVGAImageView?
            pressAnimView?.scaleX = ViewUtil.getLayoutDirection().toFloat()
        }
        return pressAnimView
    }

    private fun setupRecordListener() {
        // Without a record view, no listener is attached and the dialog stays in its idle state.
        val recordAnim = binding?.recordAnimation ?: return

        recordAnim.setRecordListener(object : RecordListener {
            override fun onStart() {
                app.logger.LogManager.info(TAG, "onStart")
                binding?.timeText?.apply {
                    text = context.getString(2131886720)
                    alpha = 0.5f
                }
                // Starting at frame 62 skips the hold at frame 30, so the mic plays 62 to 359,
                // then repeats 120 to 359.
                playLoopAnimation(62)
                showTipAnimation()
                showPressAnimation()
            }

            override fun onCancel() {
                app.logger.LogManager.info(TAG, "onCancel")
                resetAll()
            }

            override fun onSlideOffset(alpha: Float, offsetY: Int) {
                if (!isPressing) {
                    isPressing = true
                    // On the first slide event the press view is inflated if needed and its
                    // current y is taken as the baseline.
                    recordAnimHeight = inflatePressAnimView()!!.y.toInt()
                }

                if (recordAnimHeight != 0 && isPressing) {
                    // The press view rises with the finger: baseline 800 and offsetY 120 give y
                    // 680.
                    pressAnimView?.y = (recordAnimHeight - offsetY).toFloat()
                }

                // On first show the arrow starts fully transparent; its alpha then tracks the
                // slide value.
                if (inflateArrowView().visibility != View.VISIBLE) {
                    arrowView?.visibility = View.VISIBLE
                    arrowView?.alpha = 0f
                }

                arrowView?.alpha = alpha
                val currentY = arrowView!!.y.toInt()
                // Once a baseline is set the arrow moves opposite to the press view: baseline 400
                // and offsetY 120 give y 520.
                if (currentY != 0 && !hasRecordedSlideDistance) {
                    hasRecordedSlideDistance = true
                    slideDistance = currentY
                }

                if (slideDistance != 0 && hasRecordedSlideDistance) {
                    arrowView?.y = (slideDistance + offsetY).toFloat()
                }

                // An alpha from 0.7 to 1.0 inclusive is the cancel zone: the shake tip shows, the
                // hint text changes and the mic stops. Below 0.7 the normal hint returns.
                if (alpha in 0.7f..1.0f) {
                    inflateShakeTipView().visibility = View.VISIBLE
                    binding?.timeText?.text = context.getString(2131886719)
                    stopRecordAnimation()
                } else {
                    shakeTipView?.apply {
                        if (visibility != View.GONE) {
                            visibility = View.GONE
                            // The mic is restarted only when leaving the cancel zone, that is,
                            // when the shake tip was visible, and it resumes from the loop frame.
                            playLoopAnimation(MIC_RELEASE_READY_FRAME)
                        }
                    }
                    binding?.timeText?.text = context.getString(2131886720)
                }
            }

            override fun onRecordTooShort() {
                app.logger.LogManager.info(TAG, "onTooShort")
                resetAll()
                listener?.onNoAudioInput()
            }

            override fun onRecordSend(time: Int, path: String) {
                app.logger.LogManager.info(TAG, "onFinished -> time(${time}s) path($path)")
                // Locks the dialog for the send phase: it cannot be cancelled by outside touch,
                // and the listener returns true for the first back press so it counts as handled.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                setOnKeyListener { _, keyCode, event ->
                    keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == 0
                }

                // Every recording visual is torn down before the finishing animation is set up, so
                // only that animation remains.
                hideArrowViewNow()
                hideShakeTipViewNow()
                binding?.timeText?.visibility = View.GONE
                stopRecordAnimation()
                hideTipAnimation()
                stopPressAnimation()
                showCancelAnimation(time, path)
            }

            override fun onRecordFinished(path: String?) {
                resetAll()
                // This path is reported through onRecordFailed, and a null path arrives as an
                // empty string.
                listener?.onRecordFailed(path ?: "")
            }
        })
    }

    /**
     * Set arrow immediately hidden state
     */
    private fun hideArrowViewNow() {
        // Restores the arrow's baseline y only if it was visible and a baseline was recorded, so
        // the next slide starts from the same place.
        arrowView?.apply {
            if (visibility == View.VISIBLE) {
                visibility = View.GONE
                if (hasRecordedSlideDistance && slideDistance != 0) {
                    y = slideDistance.toFloat()
                }
            }
        }
    }

    /**
     * Set shake tip immediately hidden state
     */
    private fun hideShakeTipViewNow() {
        shakeTipView?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Reset all
     */
    private fun resetAll() {
        // The hide steps run first. startPressAnimation then shows the mic again, with pressing
        // disabled until the hold frame.
        hideArrowViewNow()
        hideShakeTipViewNow()
        hideTipAnimation()
        stopPressAnimation()
        resetHintText()
        startPressAnimation()
    }

    /**
     * Reset the hint text display
     */
    private fun resetHintText() {
        binding?.timeText?.apply {
            alpha = 1.0f
            text = context.getString(2131886718)
        }
    }

    /**
     * Show tip animation
     */
    private fun showTipAnimation() {
        // The first call only inflates the view; later calls show and start it again only when it
        // is not already visible.
        if (tipAnimView == null) {
            inflateTipAnimView()
        } else if (tipAnimView?.visibility != View.VISIBLE) {
            tipAnimView?.visibility = View.VISIBLE
            tipAnimView?.startAnimation()
        }
    }

    /**
     * Start the initial mic animation
     */
    private fun startPressAnimation() {
        binding?.recordAnimation?.apply {
            visibility = View.VISIBLE
            // Pressing stays disabled until playback reaches MIC_RELEASE_OPERATION_FRAME.
            mEnablePressed = false
        }
        if (isEntityLoaded) {
            playLoopAnimation(MIC_PRESSED_START)
        } else {
            // Until the entity is loaded, each call asks SvgaManager for the asset; the loaded
            // drawable is set on the mic view before playback starts.
            SvgaManager.playFromAssets(ASSET_RECORD_PRESSED, object : SvgaLoadListener() {
                override fun onLoaded(entity: SVGAVideoEntity) {
                    isEntityLoaded = true
                    val record = SVGADrawable(entity)
                    binding?.recordAnimation?.setImageDrawable(record)
                    playLoopAnimation(MIC_PRESSED_START)
                }
            })
        }
    }

    /**
     * Play loop animation on mic
     */
    private fun playLoopAnimation(startFrame: Int) {
        // Example: starting at 0, the mic plays to 30 and holds there with pressing enabled.
        // Starting at 120, it plays to 359, jumps back to 120 and repeats.
        if (!isEntityLoaded) return
        binding?.recordAnimation?.apply {
            visibility = View.VISIBLE
            // One pass only; the repeating is done by hand in onStep when frame 359 is reached.
            loops = 1
            callback = object : EmptySvgaCallback() {
                override fun onStep(frame: Int, percentage: Double) {
                    when (frame) {
                        MIC_RELEASE_OPERATION_FRAME -> {
                            // Hold this frame and allow pressing again
                            binding?.recordAnimation?.stepToFrame(MIC_RELEASE_OPERATION_FRAME, false)
                            binding?.recordAnimation?.mEnablePressed = true
                        }

                        MIC_PRESSED_END -> {
                            // Loop back and keep playing
                            binding?.recordAnimation?.stepToFrame(MIC_RELEASE_READY_FRAME, true)
                        }

                        else -> {}
                    }
                }
            }
            // Start animation from the specified frame
            stepToFrame(startFrame, true)
        }
    }

    /**
     * Show cancel animation
     */
    private fun showCancelAnimation(time: Int, path: String) {
        isSending = true
        // Inflates the finishing animation. Its onFinished clears isSending, dismisses the dialog
        // and passes the time and path to onRecordCompleted.
        val view = binding?.voiceStub?.viewStub?.inflate() as SVGAImageView?
        if (view != null) {
            cancelAnimView = view
            view.callback = object : EmptySvgaCallback() {
                override fun onFinished() {
                    isSending = false
                    dismiss()
                    listener?.onRecordCompleted(time, path)
                }
            }
        }
    }

    /**
     * Show center mic animation
     */
    private fun showPressAnimation() {
        // Uses the same pattern as showTipAnimation: the first call inflates, later calls show the
        // view again and restart it.
        if (pressAnimView == null) {
            inflatePressAnimView()
        } else if (pressAnimView?.visibility != View.VISIBLE) {
            pressAnimView?.visibility = View.VISIBLE
            pressAnimView?.startAnimation()
        }
    }

    /**
     * Hide tip animation
     */
    private fun hideTipAnimation() {
        tipAnimView?.apply {
            if (visibility != View.GONE) {
                stopAnimation()
                visibility = View.GONE
            }
        }
    }

    /**
     * Hide record animation
     */
    private fun stopRecordAnimation() {
        binding?.recordAnimation?.apply {
            // Only a running mic animation is stopped and hidden; a mic that is not animating
            // keeps its visibility.
            if (isAnimating) {
                stopAnimation()
                visibility = View.GONE
            }
        }
    }

    /**
     * Hide press animation
     */
    private fun stopPressAnimation() {
        pressAnimView?.apply {
            stopAnimation()
            visibility = View.GONE
            // Moves the press view back to the baseline captured in onSlideOffset, undoing any
            // slide offset.
            if (isPressing && recordAnimHeight != 0) {
                y = recordAnimHeight.toFloat()
            }
        }
    }

    /**
     * Record callback interface
     */
    interface RecordCallback {
        /**
         * Callback when the record view reports a finished recording
         *
         * @param audioPath Audio file path
         */
        fun onRecordFailed(audioPath: String)

        /**
         * Callback when recording is too short
         */
        fun onNoAudioInput()

        /**
         * Callback when the finishing animation has ended
         *
         * @param time Recording time
         * @param path Audio file path
         */
        fun onRecordCompleted(duration: Int, audioPath: String)
    }
}
