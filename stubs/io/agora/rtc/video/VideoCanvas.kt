// Stand-in for io.agora.rtc.video.VideoCanvas (Agora RTC SDK 3.x): a view bound to a user's video.
package io.agora.rtc.video

import android.view.View

class VideoCanvas @JvmOverloads constructor(
    var view: View?,
    var renderMode: Int = RENDER_MODE_HIDDEN,
    var uid: Int = 0
) {
    companion object {
        const val RENDER_MODE_HIDDEN = 1
        const val RENDER_MODE_FIT = 2
    }
}
