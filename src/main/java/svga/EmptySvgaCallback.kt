package svga

import com.opensource.svgaplayer.SVGACallback

/**
 * An SVGACallback with empty bodies, so subclasses override only the events they need.
 */
open class EmptySvgaCallback : SVGACallback {
    override fun onFinished() {}

    override fun onStep(frame: Int, percentage: Double) {}

    override fun onRepeat() {}

    override fun onPause() {}
}
