package transmission

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.transmission.RemotePornMessage
import org.greenrobot.eventbus.EventBus

/**
 * The other party of a private call was flagged for pornography; PrivateChatActivity releases
 * the room when uid is its called user.
 */
class TransmissionHandler8 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, RemotePornMessage::class.java) ?: return
        logInfo("receive RemotePornMessage -> $message")
        EventBus.getDefault().post(message)
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("remote_porn")
        return list
    }

    override val tag: String get() {
        return "RemotePornHandler"
    }
}
