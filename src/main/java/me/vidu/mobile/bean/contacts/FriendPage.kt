/*
 * Holds one page of friends as a nullable list, defaulting to null.
 */
package me.vidu.mobile.bean.contacts

data class FriendPage(
    var list: List<Friend>? = null
    
)
