package transmission

import app.prefs.SessionPreferences
import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.event.RecallEvent
import me.vidu.mobile.bean.im.transmission.RecallMessage
import me.vidu.mobile.db.repository.MessageRepository
import org.greenrobot.eventbus.EventBus

/**
 * The sender recalled one of its messages (304, the type FCMPushMessage uses for a recall).
 * An open TextChatActivity of that user turns it into a recall notice itself; otherwise the
 * repository does it here. Open picture/video viewers of the message close on the event.
 */
class TransmissionHandler3 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, RecallMessage::class.java) ?: return
        // Gson may leave the non-null fields null when the keys are missing.
        val recallUid: String? = message.uid
        val serverId: String? = message.serverMessageId
        if (recallUid.isNullOrEmpty() || serverId.isNullOrEmpty()) {
            logError("invalid RecallMessage -> $content")
            return
        }
        if (!SessionPreferences.hasTextChatUid(recallUid)) {
            MessageRepository.recallMessage(recallUid, serverId, null)
        }
        EventBus.getDefault().post(RecallEvent(recallUid, serverId))
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(304)
        return list
    }

    override val tag: String get() {
        return "RecallHandler"
    }
}
