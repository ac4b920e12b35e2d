/*
 * Holds a requester's ID and name plus an apply ID, all nullable.
 */
package me.vidu.mobile.bean.im.transmission

data class FriendRequestMessage(var requestUserId: String?, var requestUsername: String?, var applyId:String?)
