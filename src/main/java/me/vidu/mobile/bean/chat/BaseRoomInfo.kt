/*
 * Describes a call room by its type, number and called user, and classifies the room from its type
 * string.
 */
package me.vidu.mobile.bean.chat

import java.io.Serializable

import me.vidu.mobile.bean.user.UserDetail

open class BaseRoomInfo: Serializable{
    var roomType:String?=null//会话类型
    var roomNumber:String?=null//房间号
    var calledUser: UserDetail?=null//被呼叫者

    companion object{
        private const val serialVersionUID = -69L
    }

    /**
     * Both checks compare with ==, so a null roomType gives false, and any other type string
     * matches neither check.
     */
    public fun isMatchRoom():Boolean{
        return roomType == "random"
    }

    public fun isPrivateVideoRoom():Boolean{
        return roomType == "default"
    }

    override fun toString():String {
        return "BaseRoomInfo(roomType=$roomType, roomNumber=$roomNumber, calledUser=$calledUser)"
    }
}
