// Stand-in for Tencent Mars xlog's Log (com.tencent.mars.xlog): native-only, so lines hand on to android.util.Log, and
// once the appender is open they are also written, plain text, to "<namePrefix>.xlog" in its log folder (flushed by
// appenderFlush, as xlog's async mode does).
package com.tencent.mars.xlog

import java.io.File
import java.io.Writer

object Log {
    private var writer: Writer? = null

    @JvmStatic
    fun setLogImp(imp: Xlog) {
    }

    @JvmStatic
    fun setConsoleLogOpen(open: Boolean) {
    }

    @JvmStatic
    @Synchronized
    fun appenderOpen(level: Int, mode: Int, cacheDir: String, logDir: String, namePrefix: String, cacheDays: Int) {
        runCatching { writer?.close() }
        writer = File(logDir).apply { mkdirs() }.resolve("$namePrefix.xlog").let { java.io.FileWriter(it, true).buffered() }
    }

    @JvmStatic
    @Synchronized
    fun appenderFlush() {
        writer?.flush()
    }

    @Synchronized
    private fun append(level: Char, tag: String, msg: String) {
        writer?.write("$level/$tag: $msg\n")
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
        append('E', tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
        append('D', tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
        append('I', tag, msg)
    }
}
