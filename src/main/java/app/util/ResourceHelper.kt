package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.content.ContextCompat

/** The application context, its resources and toasts, reachable from anywhere once init has run. */
@SuppressLint("StaticFieldLeak")
object ResourceHelper {

    private lateinit var appContext: Context

    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    fun getContext(): Context = appContext

    /** The caller context handed to Fresco's image pipeline. */
    fun callerContext(): Any? = appContext

    fun getString(resId: Int, vararg args: Any?): String =
        if (args.isEmpty()) appContext.getString(resId) else appContext.getString(resId, *args)

    fun getFormattedString(resId: Int, vararg args: Any?): String = getString(resId, *args)

    fun getColor(resId: Int): Int = ContextCompat.getColor(appContext, resId)

    fun getDrawable(resId: Int): Drawable? = ContextCompat.getDrawable(appContext, resId)

    fun showToast(resId: Int) {
        showToast(getString(resId))
    }

    /** Shows on the main thread from any thread; null or empty text shows nothing. */
    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
        }
    }
}
