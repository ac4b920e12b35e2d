/*
 * Settings that VideoPlayer reads on start. The container must be a StyledPlayerView, and the
 * flags control looping, caching and autoplay.
 */
package video

import android.view.View

class VideoPlayerParams {
    var url: String? = null

    var container: View? = null

    var loopPlay = false

    var playWithCache = false

    var playWhenReady = false

    override fun toString(): String {
        return "VideoPlayerParams(url=$url, container=$container, loopPlay=$loopPlay, playWithCache=$playWithCache, playWhenReady=$playWhenReady)"
    }
}
