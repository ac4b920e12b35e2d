/*
 * Holds the nullable apply id of one chat friend request.
 */
package me.vidu.mobile.bean.chat

data class ChatFriendRequest(var applyId:String ?=null) {

    override fun toString():String {
        return "ChatFriendRequest(applyId=$applyId)"
    }
}
