package app.util

import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** The endless rotation of the loading indicators. */
object AnimationUtils2 {

    fun createAnimation(): Animation {
        return RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 1000
            interpolator = LinearInterpolator()
            repeatCount = Animation.INFINITE
            repeatMode = Animation.RESTART
        }
    }

    fun loadingAnimation(): Animation = createAnimation()

    fun createLoadingAnimation(): Animation = createAnimation()
}
