package audio

import me.vidu.mobile.utils.audio.player.PlayingChangedReason

/** Callbacks of AudioPlayer, delivered on the main thread; override the ones needed. */
open class AudioPlayListener {
    open fun onError(msg: String?) {}

    open fun onPlayingChanged(playing: Boolean, reason: PlayingChangedReason) {}

    open fun onPrepared() {}

    open fun onProgress(progress: Float) {}

    /** The player went idle after playing to the end; by default that is the completion. */
    open fun onIdle() {
        onCompletion()
    }

    open fun onCompletion() {}
}
