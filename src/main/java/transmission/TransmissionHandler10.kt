package transmission

import logging.Logger2
import me.vidu.mobile.bean.event.RefreshTokenEvent
import org.greenrobot.eventbus.EventBus

/**
 * The running call's allowance changed on the server (the caller topped up): PrivateChatActivity
 * requests a fresh media token and extends the remaining time. The message carries no fields.
 */
class TransmissionHandler10 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        logInfo("receive refresh token -> uid($uid)")
        EventBus.getDefault().post(RefreshTokenEvent())
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("refresh_token")
        return list
    }

    override val tag: String get() {
        return "RefreshTokenHandler"
    }
}
