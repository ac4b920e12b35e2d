package audio

import android.net.Uri

/** What AudioPlayer plays and how: the source uri, looping, release on completion, progress ticks. */
class AudioPlayParams {
    var uri: Uri? = null
    var isLooping = false
    var isReleaseOnComplete = false
    var isProgressEnabled = true
    var listener: AudioPlayListener? = null
        private set
    private var autoPlay = false

    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    fun setListener(listener: AudioPlayListener) {
        this.listener = listener
    }

    /** Points the params at a downloaded local copy of the audio. */
    fun setLocalUri(uri: Uri) {
        this.uri = uri
    }

    override fun toString(): String =
        "AudioPlayParams(uri=$uri, autoPlay=$autoPlay, isLooping=$isLooping, isReleaseOnComplete=$isReleaseOnComplete, isProgressEnabled=$isProgressEnabled)"
}
