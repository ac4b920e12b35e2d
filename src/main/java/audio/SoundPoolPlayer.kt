/*
 * Plays one raw audio resource at a time through a SoundPool that is built on first use, limited
 * to one stream, with media and music attributes. play starts an asynchronous load, and the
 * load-complete listener starts playback only when the load reports success. stop resets streamId,
 * detaches the listener and releases the pool, so the next play builds a fresh one. streamId is
 * the shared guard: while it is not -1, further play calls are refused until stop runs.
 */
package audio

import android.media.AudioAttributes
import android.media.SoundPool
import androidx.annotation.RawRes
import app.logger.LogManager
import app.util.ResourceHelper

class SoundPoolPlayer {

    companion object {
        private const val TAG = "SoundPoolPlayer"
    }

    private var soundPool: SoundPool? = null
    private var streamId = -1

    @Synchronized
    fun play(@RawRes resId: Int) {
        // A second play before stop is rejected and only logged.
        if (streamId != -1) {
            LogManager.error("SoundPoolPlayer", "only support 1 stream")
            return
        }

        if (soundPool == null) {
            soundPool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(
                AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build()
            ).build()
        }

        soundPool?.run {
            // The listener is replaced on each play, and it fires later on completion of the load
            // that follows.
            setOnLoadCompleteListener { _, sampleId, status ->
                LogManager.info(
                    TAG, "onLoadComplete -> status($status)"
                )
                // a status of 0 means the sample loaded successfully
                if (status == 0) {
                    // Plays at full left and right volume with priority 1 and rate 1f; a loop
                    // value of -1 repeats the sound until it is stopped.
                    soundPool?.run {
                        LogManager.info(
                            TAG, "play result -> ${
                                play(
                                    streamId, 1f, 1f, 1, -1, 1f
                                )
                            }"
                        )
                    }
                }
            }
            // load returns at once, before loading finishes; its value is stored in streamId and
            // marks the player busy.
            streamId = load(ResourceHelper.getContext(), resId, 1)
        }
    }

    fun stop() {
        if (streamId != -1) {
            LogManager.info("SoundPoolPlayer", "stop -> streamId($streamId)")
            soundPool?.stop(streamId)
        }
        // The reset happens even when nothing was playing, so stop can be called at any time.
        streamId = -1
        // Detaches the listener before release, so the pool holds no reference to it.
        soundPool?.setOnLoadCompleteListener(null)
        soundPool?.run {
            release()
            LogManager.info(TAG, "release")
        }
        soundPool = null
    }
}
