package listener

import android.view.animation.Animation

/**
 * An [Animation.AnimationListener] for those that only act when the animation ends: start and repeat do nothing.
 */
abstract class AnimationEndAdapter : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}
}
