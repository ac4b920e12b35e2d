/*
 * Serializable gift model with an id, a picture URL, a count that defaults to one and a diamond
 * value, plus a chat scene constant and a readable toString.
 */
package me.vidu.mobile.bean.gift

import java.io.Serializable

class Gift : Serializable {

    companion object {
        /**
         * 聊天场景
         */
        const val SCENE_CHAT = "chat"
        private const val serialVersionUID = -111L
    }

    var id: String? = null
    var picUrl: String? = null
    var count = 1
    var diamond = 0

    override fun toString(): String {
        return "Gift(id=$id, picUrl=$picUrl, count=$count, diamond=$diamond)"
    }

}
