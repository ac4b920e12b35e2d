/*
 * Wraps a nullable FriendRequestPage; the constructor argument is required, with no default.
 */
package me.vidu.mobile.bean.contacts

data class FriendRequestList(
    var requestPage: FriendRequestPage?
    
)
