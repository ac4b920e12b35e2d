/*
 * Wraps a nullable FriendPage, null by default when omitted.
 */
package me.vidu.mobile.bean.contacts

data class FriendList(
    var friendPage: FriendPage? = null
    
)
