/*
 * Holds one nullable target user ID.
 */
package me.vidu.mobile.bean.im.transmission

data class BecomeFriendMessage(var targetUserId: String?)
