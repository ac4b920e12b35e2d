/*
 * Holds a type and a uid. serverMessageId stays null unless the three-argument constructor sets
 * it.
 */
package me.vidu.mobile.bean.im.transmission

// 回执消息
class ReceiptMessage(
    var type: Int,
    uid: String
) {
    /**
     * Nullable, though both constructors require a non-null uid.
     */
    var uid: String? = uid
    var serverMessageId: String? = null

    constructor(type: Int, uid: String, serverMessageId: String) : this(type, uid) {
        this.serverMessageId = serverMessageId
    }

    override fun toString(): String =
        "ReceiptMessage(type=$type, uid=$uid, serverMessageId=$serverMessageId)"
}
