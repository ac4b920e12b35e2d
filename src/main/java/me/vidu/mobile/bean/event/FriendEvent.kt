/*
 * Pairs a friend action code from the companion constants with a user id. An optional extra value
 * stays null unless the secondary constructor sets it.
 */
package me.vidu.mobile.bean.event

class FriendEvent(var action: Int, var uid: String) {
    companion object {
        const val UPDATE_ALIAS = 1
        const val ENABLE_FREE_CHAT = 2
        const val CANCEL_FREE_CHAT = 3
        const val BLOCK = 4
        const val DELETE = 5
    }

    var extra: Any? = null

    constructor(action: Int, uid: String, extra: Any) : this(action, uid) {
        this.extra = extra
    }

    override fun toString(): String {
        return "FriendEvent(action=$action, uid=$uid, extra=$extra)"
    }
}
