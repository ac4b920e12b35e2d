package org.webrtc

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stands for WebRTC's media tracks (MediaStreamTrack, VideoTrack, AudioTrack): a track has an id, a kind and an
 * enabled switch. A video track hands the frames it carries (from its video source, or from the peer connection for
 * a remote track) to its sinks while enabled, and counts them for the stats.
 */
abstract class MediaStreamTrack internal constructor(private val id: String, private val kind: String) {

    enum class MediaType { MEDIA_TYPE_AUDIO, MEDIA_TYPE_VIDEO }

    @Volatile private var enabled = true
    @Volatile internal var disposed = false

    fun id(): String = id

    fun kind(): String = kind

    fun enabled(): Boolean = enabled

    fun setEnabled(enable: Boolean): Boolean {
        enabled = enable
        return true
    }

    open fun dispose() {
        disposed = true
    }

    override fun toString(): String = "$kind($id)"

    companion object {
        const val AUDIO_TRACK_KIND = "audio"
        const val VIDEO_TRACK_KIND = "video"
    }
}

class VideoTrack internal constructor(id: String) : MediaStreamTrack(id, MediaStreamTrack.VIDEO_TRACK_KIND) {
    private val sinks = CopyOnWriteArrayList<VideoSink>()

    /** Frames handed on, the size of the last one and the time of each in the last second (for the stats). */
    internal val counter = FrameCounter()

    fun addSink(sink: VideoSink) {
        if (!sinks.contains(sink)) sinks.add(sink)
    }

    fun removeSink(sink: VideoSink) {
        sinks.remove(sink)
    }

    /** A disabled track hands on black frames of the same size in place of the frames it carries. */
    internal fun deliver(frame: VideoFrame) {
        if (disposed) return
        counter.count(frame)
        if (enabled()) {
            sinks.forEach { it.onFrame(frame) }
            return
        }
        if (sinks.isEmpty()) return
        val black = VideoFrame(YuvConverter.black(frame.buffer.width, frame.buffer.height), frame.rotation, frame.timestampNs)
        try {
            sinks.forEach { it.onFrame(black) }
        } finally {
            black.release()
        }
    }

    override fun dispose() {
        sinks.clear()
        super.dispose()
    }
}

class AudioTrack internal constructor(id: String) : MediaStreamTrack(id, MediaStreamTrack.AUDIO_TRACK_KIND) {
    @Volatile var volume = 1.0
        private set

    fun setVolume(volume: Double) {
        this.volume = volume
    }
}

/** Counts the frames a track carries: total, bytes, the last size and the rate over the last second. */
internal class FrameCounter {
    @Volatile var frames = 0
    @Volatile var bytes = 0L
    @Volatile var width = 0
    @Volatile var height = 0
    private val times = java.util.ArrayDeque<Long>()

    @Synchronized fun count(frame: VideoFrame) {
        frames++
        width = frame.rotatedWidth
        height = frame.rotatedHeight
        bytes += frame.buffer.width.toLong() * frame.buffer.height * 3 / 2
        val now = System.nanoTime()
        times.addLast(now)
        while (times.isNotEmpty() && now - times.first > 1_000_000_000L) times.removeFirst()
    }

    @Synchronized fun rate(): Int {
        val now = System.nanoTime()
        while (times.isNotEmpty() && now - times.first > 1_000_000_000L) times.removeFirst()
        return times.size
    }
}
