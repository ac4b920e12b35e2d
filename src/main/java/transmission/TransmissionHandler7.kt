package transmission

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.event.TypingEvent
import me.vidu.mobile.bean.im.transmission.TypingMessage
import org.greenrobot.eventbus.EventBus

/**
 * The other side is typing (305, sent by TextChatActivity); an open chat with that user shows
 * the typing animation.
 */
class TransmissionHandler7 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, TypingMessage::class.java) ?: return
        val typingUid: String? = message.uid
        if (typingUid.isNullOrEmpty()) {
            return
        }
        EventBus.getDefault().post(TypingEvent(typingUid))
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(305)
        return list
    }

    override val tag: String get() {
        return "TypingHandler"
    }
}
