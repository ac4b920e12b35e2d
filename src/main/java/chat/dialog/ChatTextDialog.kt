/*
 * Shows a full-width, 52dp-high text bar at the bottom of the screen with no dimming, and passes
 * what the user types to an OnSendListener. onBind binds the views and keeps the send button
 * enabled only while the trimmed input is non-empty. onStart then sets the dim amount and asks for
 * the soft keyboard after a short delay. Sending and dismissing both hide the keyboard, and a send
 * also clears the field.
 */
package chat.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import app.keyboard.KeyboardHelper
import app.screen.DensityUtil
import base.BaseDialog
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogChatTextBinding

class ChatTextDialog(context: Context) : BaseDialog(context, R.style.ChatTextDialog) {

    private var binding: DialogChatTextBinding? = null

    var listener: OnSendListener? = null

    override val layoutId: Int get() {
        return R.layout.dialog_chat_text
    }

    override val dialogTag: String get() {
        return "ChatTextDialog"
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val height: Int get() {
        return DensityUtil.dpToPx(52F)
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    private fun dimAmount(): Float {
        return 0F
    }

    override fun onBind() {
        binding = viewBinding()
        binding?.run {
            inputText.addTextChangedListener(object : TextChangeListener() {
                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    // Whitespace-only input such as "  " keeps the button disabled.
                    sendButton.isEnabled = s.toString().trim().isNotEmpty()
                }
            })
            // Starts disabled because the field is empty when the dialog binds and no text change
            // has fired yet.
            sendButton.isEnabled = false
            sendButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    // The listener gets the untrimmed text. Clearing the field afterwards fires
                    // the watcher above, which disables the button again.
                    listener?.onSend(inputText.getText().toString())
                    inputText.setText("")
                    KeyboardHelper.hideKeyboard(inputText)
                }
            })
        }
    }

    override fun onStart() {
        super.onStart()
        window?.setDimAmount(dimAmount())
        showKeyboard()
    }

    private fun showKeyboard() {
        binding?.inputText?.run {
            // Waits 300 ms and checks isShowing, so the keyboard is not requested for a dialog
            // dismissed in the meantime.
            postDelayed({
                if (this@ChatTextDialog.isShowing) {
                    KeyboardHelper.showKeyboard(this)
                }
            }, 300)
        }
    }

    override fun dismiss() {
        binding?.inputText?.run {
            // Hides the keyboard first so it does not stay open after the dialog closes.
            KeyboardHelper.hideKeyboard(this)
        }
        super.dismiss()
    }

    interface OnSendListener {

        fun onSend(text: String)
    }
}
