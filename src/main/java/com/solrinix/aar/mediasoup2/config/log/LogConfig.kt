/*
 * Holds log output mode, level (defaulting to logcat-plus-file and debug) and save path.
 */
package com.solrinix.aar.mediasoup2.config.log

data class LogConfig(
    var logMode: LogMode = LogMode.LOGCAT_FILE,
    var logLevel: LogLevel = LogLevel.DEBUG,
    val savePath: String
)
