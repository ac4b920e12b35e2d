/*
 * Holds one log entry: its level, tag, optional text and creation time.
 */
package com.solrinix.aar.mediasoup2.bean.log

import com.solrinix.aar.mediasoup2.config.log.LogLevel

data class Log(val level: LogLevel, val tag: String, val content: String?, val createdTime: Long)
