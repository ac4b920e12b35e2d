/*
 * Pairs a user with a string id, and both fields can be reassigned after construction.
 */
package me.vidu.mobile.bean.im.channel

import me.vidu.mobile.bean.user.IMUser

data class DeleteSpeechMessage(var user: IMUser, var id: String) {
}
