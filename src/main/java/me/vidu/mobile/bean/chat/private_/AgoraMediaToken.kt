/*
 * Mutable holder for a token string, its mostDuration number, a refresh flag and an optional
 * PrivateChatConfig; unset fields stay null, zero or false.
 */
package me.vidu.mobile.bean.chat.private_

class AgoraMediaToken {

    var token: String? = null
    var mostDuration: Int = 0
    var refresh = false
    var config: PrivateChatConfig? = null

    override fun toString(): String {
        return "AgoraMediaToken(token=$token, mostDuration=$mostDuration, refresh=$refresh, config=$config)"
    }
}
