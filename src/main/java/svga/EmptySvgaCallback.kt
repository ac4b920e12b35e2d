package svga

import animation.AnimationCallback

/**
 * No-op AnimationCallback, so subclasses override only the events they need.
 */
open class EmptySvgaCallback : AnimationCallback {
    override fun onFinished() {}

    override fun onStep(frame: Int, percentage: Double) {}

    override fun onRepeat() {}

    override fun onPause() {}
}
