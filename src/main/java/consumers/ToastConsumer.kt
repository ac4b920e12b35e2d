/*
 * Handles messages with type key 20 by parsing a ToastMessage and showing its toast text. When the
 * inner content is missing, showToast receives null.
 */
package consumers

import json.JsonUtils
import logging.Logger2
import me.vidu.mobile.bean.im.instant.ToastMessage
import app.util.ResourceHelper

class ToastConsumer : Logger2(), MessageConsumer {

    companion object {}

    override fun consume(uid: String?, content: String?) {

        val toastContent = JsonUtils.fromJson(content, ToastMessage::class.java) ?: return

        ResourceHelper.showToast(toastContent.content?.toast)

    }

    override fun type(): List<Any> {
        val list = ArrayList<Any>()
        list.add(20)
        return list
    }

    override val tag: String get() {
        return "ToastConsumer"
    }
}
