/*
 * Forwards DranoRexRunner's info and error logging, received through DebugLogger, to LogManager
 * unchanged.
 */
package me.vidu.mobile.manager.chat.private_

import common.DebugLogger
import app.logger.LogManager

class PrivateRoomLogger : DebugLogger {

    override fun info(tag: String, msg: String) {
        LogManager.info(tag, msg)
    }

    override fun error(tag: String, msg: String) {
        LogManager.error(tag, msg)
    }
}
