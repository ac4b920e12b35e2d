// Stand-in for com.opensource.svgaplayer.SVGAImageView (SVGAPlayer-Android, not served): an ImageView that steps an SVGADrawable's frames in time and reports to its callback;
// a layout's source (an asset) is loaded and, with autoPlay, played loopCount times (0: for ever).
package com.opensource.svgaplayer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

open class SVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ImageView(context, attrs, defStyleAttr) {

    enum class FillMode { Backward, Forward, Clear }

    var loops = 0
    var clearsAfterStop = true
    var fillMode = FillMode.Forward
    var callback: SVGACallback? = null
    var isAnimating = false
        private set
    private var animator: ValueAnimator? = null

    private val svga get() = drawable as? SVGADrawable

    init {
        val a = context.obtainStyledAttributes(attrs, me.vidu.mobile.R.styleable.SVGAImageView)
        loops = a.getInt(me.vidu.mobile.R.styleable.SVGAImageView_loopCount, 0)
        val autoPlay = a.getBoolean(me.vidu.mobile.R.styleable.SVGAImageView_autoPlay, true)
        // Unlike SVGAPlayer, which loads an http or https source from its URL, this stub reads
        // every source as an asset name.
        a.getString(me.vidu.mobile.R.styleable.SVGAImageView_source)?.let { source ->
            SVGAParser(context).decodeFromAssets(source, object : SVGAParser.ParseCompletion {
                override fun onComplete(videoItem: SVGAVideoEntity) {
                    setImageDrawable(SVGADrawable(videoItem))
                    if (autoPlay) startAnimation()
                }

                override fun onError() {}
            })
        }
        a.recycle()
    }

    fun startAnimation() = play(0)

    private fun play(from: Int) {
        val d = svga ?: return
        stopAnimation(false)
        val frames = d.videoItem.frames
        animator = ValueAnimator.ofInt(from, frames - 1).apply {
            duration = (frames - from) * 1000L / d.videoItem.FPS
            repeatCount = if (loops <= 0) ValueAnimator.INFINITE else loops - 1
            addUpdateListener {
                d.currentFrame = it.animatedValue as Int
                d.cleared = false
                callback?.onStep(d.currentFrame, (d.currentFrame + 1).toDouble() / frames)
            }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationRepeat(animation: android.animation.Animator) { callback?.onRepeat() }
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    isAnimating = false
                    // Backward is treated like Forward here and stays on the last frame, whereas
                    // SVGAPlayer returns to the first frame.
                    if (fillMode == FillMode.Clear) d.clear()
                    callback?.onFinished()
                }
            })
        }
        isAnimating = true
        animator?.start()
    }

    fun stopAnimation() = stopAnimation(clearsAfterStop)

    fun stopAnimation(clear: Boolean) {
        animator?.removeAllListeners()
        animator?.cancel()
        animator = null
        isAnimating = false
        if (clear) svga?.clear()
    }

    fun pauseAnimation() {
        stopAnimation(false)
        callback?.onPause()
    }

    fun stepToFrame(frame: Int, andPlay: Boolean) {
        val d = svga ?: return
        stopAnimation(false)
        d.currentFrame = frame.coerceIn(0, d.videoItem.frames - 1)
        d.cleared = false
        if (andPlay) play(d.currentFrame)
    }

    fun stepToPercentage(percentage: Double, andPlay: Boolean) {
        val d = svga ?: return
        stepToFrame((d.videoItem.frames * percentage).toInt(), andPlay)
    }
}
