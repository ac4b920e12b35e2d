package im.engine

/**
 * Decodes the protocol frames that the Flutter IM module hands up (onReceiveProto) and delivers
 * them to the engine's IMEngineListener.
 */
interface MessageParser {
    /**
     * False once the parser can take no more messages; the engine then releases and replaces it.
     */
    val isAlive: Boolean

    /**
     * @param msgId id of this message in the log lines
     * @param arguments the frame as Flutter sent it (JSON text or a map)
     * @return whether the message was taken
     */
    fun parseMessage(msgId: String, arguments: Any?): Boolean

    fun release()
}
