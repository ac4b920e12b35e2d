/*
 * Appends timestamped call events to a per-room list, keeps up to five rooms' lists in memory, and
 * writes the whole list back to preferences on every append. report later reads the persisted copy
 * and uploads it.
 */
package call

import androidx.collection.LruCache
import app.cache.ListParameterizedType
import app.logger.LogManager
import app.prefs.AppPreferences
import app.report.ReportManager
import com.google.gson.Gson
import me.vidu.mobile.bean.chat.private_.CallEvent

/**
 * 呼叫事件组件
 * */
object CallEventManager {

    //事件缓存
    private val eventCache = LruCache<String, MutableList<CallEvent>>(5)

    /**
     * 添加呼叫事件
     * */
    fun addCallEvent(roomNumber: String, eventType: Int) {
        // Stamps the event with the current wall-clock time in milliseconds.
        appendCallEvent(roomNumber, CallEvent(System.currentTimeMillis(), eventType))
    }

    /**
     * 添加呼叫事件
     * */
    @Synchronized
    fun appendCallEvent(roomNumber: String, event: CallEvent) {
        // The cache keeps five rooms; after eviction a room's list is reloaded from the persisted
        // history.
        var events = eventCache.get(roomNumber)
        if (null == events) {
            // A missing or empty stored value starts a fresh list; otherwise the stored JSON is
            // parsed back into events.
            events = AppPreferences.getCallEvents(roomNumber)?.takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson<MutableList<CallEvent>>(it, ListParameterizedType(CallEvent::class.java)) }
                ?: mutableListOf()
        }
        events.add(event)
        eventCache.put(roomNumber, events)
        AppPreferences.setCallEvents(roomNumber, events)
    }

    /**
     * 上报
     * */
    fun report(roomNumber: String, chatRecordId: String?) {
        LogManager.info("CallEventManager", "report -> roomNumber($roomNumber) chatRecordId($chatRecordId)")
        //事件信息
        val events = AppPreferences.getCallEvents(roomNumber)
        // Nothing is uploaded when no events were stored for the room.
        if (events.isNullOrEmpty()) return
        //上报
        ReportManager.uploadChatEvent(10, roomNumber, chatRecordId, events)
    }

}
