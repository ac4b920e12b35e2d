package app.util

import android.os.Handler
import android.os.Looper

/** Runs blocks on the main thread. */
object MainThreadExecutor {

    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }

    fun postDelayed(runnable: Runnable, delayMillis: Long) {
        handler.postDelayed(runnable, delayMillis)
    }

    fun cancel(runnable: Runnable) {
        handler.removeCallbacks(runnable)
    }
}
