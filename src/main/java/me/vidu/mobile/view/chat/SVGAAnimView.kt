/*
 * Plays queued SVGA drawables one at a time. enqueueAnim appends a timestamped SVGAAnim and calls
 * playNext, which starts the head entry only when nothing is animating. Each animation's finish
 * callback calls playNext again, draining the queue in insertion order. release stops and clears
 * the drawables still queued, then stops the current animation.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import svga.EmptySvgaCallback
import com.opensource.svgaplayer.SVGAImageView
import app.logger.LogManager
import me.vidu.mobile.bean.chat.SVGAAnim
import com.opensource.svgaplayer.SVGADrawable
import java.util.Collections

class SVGAAnimView(context: Context, attr: AttributeSet?) : SVGAImageView(context, attr), ChatView,
    SvgaAnimTarget {
    /**
     * The wrapper synchronizes single add and remove calls but not iteration, which is why release
     * locks the list itself around forEach.
     */
    private val svgaAnimList = Collections.synchronizedList(mutableListOf<SVGAAnim>())

    override fun enqueueAnim(svgaDrawable: SVGADrawable) {
        svgaAnimList.add(SVGAAnim(System.currentTimeMillis(), svgaDrawable))
        playNext()
    }

    private fun playNext() {
        // while one is still running, its finish callback plays the next queued one
        if (isAnimating) {
            return
        }
        if (svgaAnimList.isNotEmpty()) {
            val animInfo = svgaAnimList.removeAt(0)
            setImageDrawable(animInfo.drawable)
            // Plays once and clears the frame at the end, so the next queued drawable starts on an
            // empty view.
            loops = 1
            fillMode = FillMode.Clear
            callback = object : EmptySvgaCallback() {
                override fun onFinished() {
                    playNext()
                }
            }
            startAnimation()
        } else {
            LogManager.error(TAG, "stop play SVGAAnim")
        }
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }

    override fun release() {
        synchronized(svgaAnimList) {
            svgaAnimList.forEach {
                it.drawable.stop()
                it.drawable.clear()
            }
            svgaAnimList.clear()
        }
        stopAnimation(true)
    }

    override val type: ChatViewType
        get() = ChatViewType.SVGA_ANIM

    companion object {
        private const val TAG = "SVGAAnimView"
    }
}
