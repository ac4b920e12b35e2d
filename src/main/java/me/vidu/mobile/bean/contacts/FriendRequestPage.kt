/*
 * Pairs a nullable FriendRequest list with an Int totalRow; neither argument has a default.
 */
package me.vidu.mobile.bean.contacts

data class FriendRequestPage(
    var list: List<FriendRequest>?,
    var totalRow: Int
    
) {
    override fun toString(): String {
        return "FriendRequestPage(list=$list, totalRow=$totalRow)"
    }
}
