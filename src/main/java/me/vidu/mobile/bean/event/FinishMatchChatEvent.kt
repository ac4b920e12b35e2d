/*
 * Names a finished match room by number, with an end reason that may be null.
 */
package me.vidu.mobile.bean.event

import me.vidu.mobile.manager.chat.match.MatchRoom

data class FinishMatchChatEvent(val roomNumber: String, val endReason: MatchRoom.Companion.EndReason?)
