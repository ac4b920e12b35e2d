/*
 * Reply handler whose three callbacks do nothing, so subclasses override only the outcomes they
 * need, each on the UI thread.
 */
package app.flutter.channel

import androidx.annotation.UiThread
import io.flutter.plugin.common.MethodChannel

open class NoOpMethodResult : MethodChannel.Result {
    @UiThread
    override fun success(result: Any?) {
    }

    @UiThread
    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) {
    }

    @UiThread
    override fun notImplemented() {
    }
}
