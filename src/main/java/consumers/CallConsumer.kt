/*
 * Handles messages of type "call" by parsing their JSON into call content and routing it by status
 * to the call and room managers. Status 10 builds an incoming invitation from the caller's
 * details. Status 30 updates the remote invitation and sets the room state when that update
 * returns false. Every other status goes to the local invitation if the channel has one, otherwise
 * to the remote one.
 */
package consumers

import call.RtmCallManager
import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.chat.private_.CallMessage
import me.vidu.mobile.bean.chat.private_.PrivateRoomInfo
import me.vidu.mobile.bean.user.UserDetail
import app.room.RoomManager

class CallConsumer : Logger2(), MessageConsumer {

    companion object {}

    override fun consume(uid: String?, content: String?) {

        val callContent = JsonUtils.fromJson(content, CallMessage.Content::class.java) ?: return


        when (callContent.status) {
            30 -> {
            // When addRemoteInvitationState returns false, the room for this channel is set to
            // state 0.
            if (!RtmCallManager.addRemoteInvitationState(callContent.channelName, 30)) {
                    RoomManager.updateRoomState(callContent.channelName, 0)
                }
            }
            10 -> {
            //对方正在呼叫
            val room = PrivateRoomInfo()
            room.roomNumber = callContent.channelName
            val calledUser = UserDetail()
                calledUser.userId = callContent.user?.userId
                calledUser.username = callContent.user?.username
                calledUser.avatar = callContent.user?.avatar
                // newVip falls back to false when the user or its flag is missing.
                calledUser.newVip = callContent.user?.newVip ?:false
                room.calledUser = calledUser
                room.roomType = callContent.extra
                RtmCallManager.createRemoteInvitation(room)
            }
            else -> {
            // Every status other than 10 and 30 is passed on unchanged: answers to this side's own call
            // (25 ringing, 40 accept, 50 refuse) to its local invitation, the others to the remote one.
            if (RtmCallManager.getLocalInvitation(callContent.channelName) != null) {
                // Taken whenever a local invitation exists for the channel, whatever the status
                // value.
                RtmCallManager.addLocalInvitationState(callContent.channelName, callContent.status)
            } else {
                RtmCallManager.addRemoteInvitationState(callContent.channelName, callContent.status)
            }

            }
        }
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("call")
        return list
    }

    override val tag: String get() {
        return "CallConsumer"
    }

}
