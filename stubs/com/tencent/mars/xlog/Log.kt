// Stand-in for Tencent Mars xlog's Log (com.tencent.mars.xlog): native-only, so lines hand on to android.util.Log.
package com.tencent.mars.xlog

object Log {
    @JvmStatic
    fun setLogImp(imp: Xlog) {
    }

    @JvmStatic
    fun setConsoleLogOpen(open: Boolean) {
    }

    @JvmStatic
    fun appenderOpen(level: Int, mode: Int, cacheDir: String, logDir: String, namePrefix: String, cacheDays: Int) {
    }

    @JvmStatic
    fun appenderFlush() {
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        android.util.Log.e(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        android.util.Log.d(tag, msg)
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        android.util.Log.i(tag, msg)
    }
}
