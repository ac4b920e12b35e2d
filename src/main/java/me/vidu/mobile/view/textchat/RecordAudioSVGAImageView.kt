/*
 * Works as a hold-to-record voice button. When mEnablePressed is set, a long press prepares an
 * AudioRecorder that writes to a random .amr file in the audio directory. Once the recorder
 * reports onStart, the view marks itself as pressing and starts a 60-second countdown that tracks
 * elapsed seconds. Touch moves measure an upward slide that switches between the send and cancel
 * states. Lifting the finger then sends, cancels or rejects a too-short recording, and countdown
 * expiry sends on its own. setRecordListener must be called first, because it creates the recorder
 * and installs the long-press handler.
 */
package me.vidu.mobile.view.textchat

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.MotionEvent
import com.opensource.svgaplayer.SVGAImageView
import java.util.UUID
import app.logger.LogManager
import audio.recorder.AudioRecordListener
import audio.recorder.AudioRecorder
import app.storage.FileManager
import app.screen.DensityUtil

class RecordAudioSVGAImageView : SVGAImageView {
    private var recorder: AudioRecorder? = null
    private var recordListener: RecordListener? = null
    /**
     * Set only by the recorder's onStart, so moves and releases before recording has started are
     * ignored.
     */
    private var isPressing = false
    var mEnablePressed = false
    /**
     * Elapsed whole seconds, reported as the duration in onRecordSend.
     */
    private var recordProgress = 0
    private var lastY = 0
    private var slideOffset = 0
    private var countDownTimer: CountDownTimer? = null
    private var state = FINGER_NORMAL
    /**
     * False from ACTION_DOWN until resetState. Finger-up handling runs only while this is false.
     */
    private var isComplete = true

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    private inner class RecordCountDownTimer(private val interval: Long, millisInFuture: Long) : CountDownTimer(millisInFuture, interval) {

        override fun onTick(millisUntilFinished: Long) {
            // Example: with an interval of 1000 the total is 60000. When millisUntilFinished is
            // 57000, (60000 - 57000) / 1000 gives 3 seconds.
            recordProgress = ((MAX_RECORDING_TIME * interval - millisUntilFinished) / interval).toInt()
        }

        /**
         * At the 60-second limit the recording is sent, as if the finger had been lifted in the
         * slide state.
         */
        override fun onFinish() {
            finishRecording()
            resetState()
        }
    }

    private fun startCountdown() {
        // Cancelling first ensures that no two timers ever update recordProgress at the same time.
        cancelCountdown()
        LogManager.info(TAG, "startRecordCDT -> ${MAX_RECORDING_TIME}s")
        countDownTimer = RecordCountDownTimer(1000, (1000 * MAX_RECORDING_TIME).toLong())
        countDownTimer?.start()
    }

    private fun cancelCountdown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun initRecorder() {
        recorder = AudioRecorder()
        recorder?.listener = object : AudioRecordListener {
            override fun onStart() {
                isPressing = true
                recordListener?.onStart()
                startCountdown()
            }

            override fun onError(msg: String) {
                recordListener?.onRecordFinished(msg)
            }
        }
    }

    /**
     * Each call creates a new recorder. The long-press handler returns true, consuming the event,
     * only when pressing is enabled.
     */
    fun setRecordListener(listener: RecordListener?) {
        recordListener = listener
        initRecorder()
        setOnLongClickListener {
            if (mEnablePressed) {
                // Recording counts as started only when the recorder later calls onStart, which in
                // turn starts the countdown.
                recorder?.savePath = FileManager.audioDir.absolutePath + "/" + UUID.randomUUID() + ".amr"
                recorder?.prepare(context)
                true
            } else {
                false
            }
        }
    }

    fun resetState() {
        LogManager.info(TAG, "reset")
        lastY = 0
        slideOffset = 0
        isPressing = false
        recordProgress = 0
        isComplete = true
        setState(FINGER_NORMAL)
    }

    private fun cancelRecording() {
        cancelCountdown()
        recorder?.cancel()
    }

    /**
     * The countdown is cancelled first so that onFinish cannot send a second time. Both recorder
     * and savePath must be non-null at this point.
     */
    private fun finishRecording() {
        cancelCountdown()
        stopRecorder()
        recordListener?.onRecordSend(recordProgress, recorder!!.savePath!!)
    }

    private fun stopRecorder() {
        recorder?.release()
    }

    /**
     * Called when the owning dialog stops: ends the countdown and releases the recorder.
     */
    fun release() {
        cancelCountdown()
        stopRecorder()
        // With the recorder null, long presses do nothing until setRecordListener creates a new
        // one.
        recorder = null
    }


    private fun setState(state: Int) {
        this.state = state
    }

    override fun onTouchEvent(e: MotionEvent?): Boolean {
        if (e == null) {
            return super.onTouchEvent(e)
        }
        // Rounds the touch y position to the nearest pixel.
        val offsetY: Int = (e.y + 0.5f).toInt()
        val action = e.action
        when (action) {
            MotionEvent.ACTION_DOWN -> {
                setState(FINGER_SLIDE)
                lastY = offsetY
                isComplete = false
            }
            MotionEvent.ACTION_MOVE ->
                if (isPressing) {
                    // Moving up lowers y, so upward movement adds a positive amount. The total is
                    // accumulated in slideOffset and clamped to the range 0 to SLIDE_DISTANCE.
                    var offset = lastY - offsetY
                    lastY = offsetY
                    offset += slideOffset
                    if (offset < 0) {
                        offset = 0
                    } else if (offset > SLIDE_DISTANCE) {
                        offset = SLIDE_DISTANCE
                    }
                    if (offset != slideOffset) {
                        slideOffset = offset
                        // Example: if SLIDE_DISTANCE were 180px, a slideOffset of 126 gives 0.7
                        // and the cancel state, while 125 gives about 0.69 and stays in the slide
                        // state.
                        val progress: Float = slideOffset * 1f / SLIDE_DISTANCE
                        if (0.7f <= progress && progress <= 1.0f) {
                            setState(FINGER_CANCEL)
                        } else {
                            setState(FINGER_SLIDE)
                        }
                        // The listener is notified only when the clamped offset actually changes.
                        recordListener?.onSlideOffset(progress, slideOffset)
                    }
                }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                LogManager.info(TAG, "MotionEvent.ACTION_CANCEL -> mComplete($isComplete) mCurrentState($state)")
                if (!isComplete) {
                    if (isPressing) {
                        // recordProgress reaches 1 only once the timer has ticked with at least a
                        // full second elapsed. A release before that counts as too short.
                        if (isPressing && recordProgress >= 1) {
                            if (state == FINGER_SLIDE) {
                                finishRecording()
                            } else if (state == FINGER_CANCEL) {
                                cancelRecording()
                                recordListener?.onCancel()
                            }
                        } else {
                            cancelRecording()
                            recordListener?.onRecordTooShort()
                        }
                        // Each outcome clears the offsets and progress, so the next press starts
                        // from zero.
                        resetState()
                    }
                }
            }
        }
        return super.onTouchEvent(e)
    }

    companion object {
        private const val TAG = "RecordAudioSVGAImageView"
        private const val FINGER_NORMAL = 0x01
        private const val FINGER_SLIDE = 0x02
        private const val FINGER_CANCEL = 0x03
        private const val MAX_RECORDING_TIME = 60

        /**
         * 60dp is converted to pixels once, when the companion object is initialised.
         */
        private val SLIDE_DISTANCE = DensityUtil.dpToPx(60.0f)
    }
}
