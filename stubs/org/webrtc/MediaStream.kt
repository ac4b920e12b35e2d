package org.webrtc

/** Stands for WebRTC's MediaStream: the remote tracks a remote description groups under one stream id (a=msid). */
class MediaStream internal constructor(private val id: String) {
    val audioTracks: MutableList<AudioTrack> = java.util.concurrent.CopyOnWriteArrayList()
    val videoTracks: MutableList<VideoTrack> = java.util.concurrent.CopyOnWriteArrayList()

    fun getId(): String = id

    override fun toString(): String = "[$id:A=${audioTracks.size}:V=${videoTracks.size}]"
}
