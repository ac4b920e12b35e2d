/*
 * PrivateRoom uses this subscriber for the face-detection report, where the response is ignored.
 * Errors still go through default handling.
 */
package me.vidu.mobile.manager.chat.private_

import api.ProgressSubscriber
import me.vidu.mobile.bean.exception.ResponseException

/**
 * 错误后静默处理，不弹出提示
 */
class SilentErrorCallback : ProgressSubscriber<Any>() {

    override fun onApiError(e: ResponseException) {
        e.isToast = false
        super.onApiError(e)
    }
}
