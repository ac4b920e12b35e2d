/*
 * Server message id with receipt state; receipts sort by descending state.
 */
package me.vidu.mobile.bean.textchat

//文字聊天发送回执
data class ReceiptState(
    var serverMessageId: String,
    var state: Int
) : Comparable<ReceiptState> {
    override fun compareTo(other: ReceiptState): Int {
        // States 3 and 1 give 0.compareTo(2) = -1, so higher state sorts first.
        return 0.compareTo(this.state - other.state)
    }
}
