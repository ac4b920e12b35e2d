package transmission

import app.logger.LogManager
import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.transmission.UploadLogMessage

/**
 * The server asks for the logs: the app log is uploaded, the Agora log too when uploadAgoraLog
 * is set (as AppLifecycleInitializer does when the server opens the upload task).
 */
class TransmissionHandler9 : Logger2(), TransmissionHandler {

    companion object {}

    override fun consume(uid: String?, content: String?) {
        val message = JsonUtils.fromJson(content, UploadLogMessage::class.java) ?: return
        logInfo("receive UploadLogMessage -> $message")
        if (message.uploadAgoraLog) {
            LogManager.uploadAgoraLog()
        }
        LogManager.startUploadLogTask()
    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add("upload_log")
        return list
    }

    override val tag: String get() {
        return "UploadLogHandler"
    }
}
