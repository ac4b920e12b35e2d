/*
 * Records timestamped match events per room number and uploads a room's whole list as JSON once,
 * removing it from the cache. Only the five most recently used rooms are kept, so adding a sixth
 * drops the oldest room's events unreported.
 */
package app.match

import androidx.collection.LruCache
import app.logger.LogManager
import app.report.ReportManager
import java.util.Collections
import me.vidu.mobile.bean.chat.match.MatchEvent
import json.JsonUtils

object MatchEventManager {
    private val eventCache = LruCache<String, MutableList<MatchEvent>>(5)

    fun containsEvent(roomNumber: String, event: Int): Boolean {
        val eventList = eventCache[roomNumber] ?: return false
        synchronized(eventList) {
            return eventList.any { it.event == event }
        }
    }

    fun addEvent(roomNumber: String, event: Int) {
        appendEvent(roomNumber, MatchEvent(System.currentTimeMillis(), event))
    }

    @Synchronized
    fun appendEvent(roomNumber: String, event: MatchEvent) {
        // put runs even for an existing list so the room counts as recently used; a new room gets
        // a synchronized list.
        val eventList = eventCache[roomNumber] ?: Collections.synchronizedList(mutableListOf())
        eventList.add(event)
        eventCache.put(roomNumber, eventList)
    }

    fun reportAndClear(roomNumber: String, chatRecordId: String?) {
        LogManager.info("MatchEventManager", "report -> roomNumber($roomNumber) chatRecordId($chatRecordId)")
        // Removed before upload, so a second call for the same room finds nothing and sends
        // nothing.
        val eventList = eventCache.remove(roomNumber)
        if (eventList.isNullOrEmpty()) return
        ReportManager.uploadChatEvent(
            20, roomNumber, chatRecordId,
            JsonUtils.toJson(eventList),
        )
    }
}
