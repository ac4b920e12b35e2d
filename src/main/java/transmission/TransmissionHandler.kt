package transmission

/**
 * One kind of transmission (IM type 30) message. TransmissionConsumer hands content, the inner
 * JSON object with its "type", to every handler whose type() contains that type; the JSON kind
 * counts (Int vs String), since contains uses equals.
 */
interface TransmissionHandler {

    fun consume(uid: String?, content: String?)

    fun type(): List<Any>
}
