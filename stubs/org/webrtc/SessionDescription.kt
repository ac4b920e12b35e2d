package org.webrtc

/**
 * Stands for WebRTC's signalling value types: a session description (type and SDP text), an ICE candidate (the
 * m-section it belongs to and its candidate line), media constraints (key/value pairs) and the SDP callbacks.
 */
class SessionDescription(@JvmField val type: Type, @JvmField val description: String) {
    enum class Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        fun canonicalForm(): String = name.lowercase()
    }

    override fun toString(): String = "${type.canonicalForm()}: $description"
}

class IceCandidate(@JvmField val sdpMid: String, @JvmField val sdpMLineIndex: Int, @JvmField val sdp: String) {
    override fun toString(): String = "$sdpMid:$sdpMLineIndex:$sdp"
}

class MediaConstraints {
    class KeyValuePair(val key: String, val value: String) {
        override fun toString(): String = "$key: $value"
    }

    @JvmField val mandatory: MutableList<KeyValuePair> = ArrayList()
    @JvmField val optional: MutableList<KeyValuePair> = ArrayList()

    override fun toString(): String = "mandatory: $mandatory, optional: $optional"
}

interface SdpObserver {
    fun onCreateSuccess(sessionDescription: SessionDescription)
    fun onSetSuccess()
    fun onCreateFailure(errMsg: String)
    fun onSetFailure(errMsg: String)
}

/** Stands for WebRTC's DataChannel (the room opens none; only the observer callback names it). */
class DataChannel internal constructor(val label: String)
