// Stand-in for Tencent Mars xlog's Xlog (com.tencent.mars.xlog): the native appender; here it keeps nothing (see Log.kt).
package com.tencent.mars.xlog

class Xlog {
    fun setMaxAliveTime(logInstancePtr: Long, aliveSeconds: Long) {
    }

    fun setMaxFileSize(logInstancePtr: Long, aliveSeconds: Long) {
    }

    companion object {
        const val AppednerModeAsync = 0
    }
}
