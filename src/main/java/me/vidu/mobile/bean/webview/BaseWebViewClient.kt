/*
 * Answers SSL certificate errors by asking the user whether to go on. An AlertDialog resolves the
 * pending SslErrorHandler: the positive button proceeds, and the negative button or releasing the
 * back key cancels. The class is open, so subclasses such as ViduWebViewClient inherit this
 * prompt.
 */
package me.vidu.mobile.bean.webview

import android.app.Dialog
import android.content.DialogInterface
import android.net.http.SslError
import android.view.KeyEvent
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import java.io.Serializable

import me.vidu.mobile.R

open class BaseWebViewClient : WebViewClient(), Serializable {

    override fun onReceivedSslError(
        view: WebView,
        handler: SslErrorHandler,
        error: SslError
    ) {
        // The dialog is built on the WebView's own context. An AppCompat AlertDialog needs a
        // context with an AppCompat theme.
        val context = view.context
        val builder = AlertDialog.Builder(context)

        builder.setMessage(R.string.notification_error_ssl_cert_invalid)
        // proceed() lets the load go on despite the invalid certificate; cancel() stops it.
        builder.setPositiveButton(R.string.continue_) { dialog, which -> handler.proceed() }
        builder.setNegativeButton(R.string.cancel) { dialog, which -> handler.cancel() }

        val dialog: Dialog
        builder.apply {
            setOnKeyListener(object : DialogInterface.OnKeyListener {

                // Only ACTION_UP of the back key is handled, so one press cancels once and not
                // again on key down. Returning true stops the dialog's default back handling.
                override fun onKey(
                    dialog: DialogInterface?,
                    keyCode: Int,
                    event: KeyEvent?
                ): Boolean {
                    // 松开返回键时取消请求并关闭弹窗
                    if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        handler.cancel()
                        dialog!!.dismiss()
                        return true
                    }
                    // Other keys, and the back key's down event, fall through to the dialog's
                    // normal handling.
                    return false
                }
            })
            dialog = create()
        }
        dialog.show()
    }
}
