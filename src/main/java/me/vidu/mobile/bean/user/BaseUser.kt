/*
 * Base user record with id, avatar and nickname, observable for data binding and serializable. The
 * nickname getter never returns null: a null or empty value reads as "", and any other value is
 * trimmed.
 */
package me.vidu.mobile.bean.user

import androidx.databinding.BaseObservable
import java.io.Serializable

open class BaseUser:BaseObservable(),Serializable {
    // Id
    var userId: String? = null

    // 头像url
    var avatar: String? = null

    // 用户昵称
    var username: String? = null
        get() = if (field.isNullOrEmpty()) "" else field!!.trim { it <= ' ' }


    /**
     * Copies the three base fields into a new TextChatUser. username is read through its getter,
     * so the copy gets "" or the trimmed name, never null.
     */
    fun createTextChatUser(): TextChatUser {
        return TextChatUser().apply {
            userId = this@BaseUser.userId
            username = this@BaseUser.username
            avatar = this@BaseUser.avatar
        }
    }

    override fun toString(): String {
        return "BaseUser(userId=$userId, avatar=$avatar, username=$username)"
    }
}
