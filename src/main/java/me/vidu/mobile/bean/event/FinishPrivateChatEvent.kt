/*
 * Records a room number, an action string and an integer porn type, none of which can change.
 */
package me.vidu.mobile.bean.event

data class FinishPrivateChatEvent(val roomNumber: String, val action: String, val pornType: Int)
