/*
 * Shows a bottom-anchored, full-width dialog for writing or editing a reply template of up to 100
 * characters. A template passed to setTemplate before onBind pre-fills the editor; otherwise the
 * counter starts at 0/100. A text watcher keeps the counter and the save button in step with the
 * trimmed text, and it is removed when the dialog is dismissed. Saving inserts a new record when
 * no template was set, or updates the existing one by its id, and then dismisses the dialog.
 */
package replytemplate

import android.content.Context
import android.text.InputFilter
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import base.BaseDialog
import app.keyboard.KeyboardHelper
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogAddReplyTemplateBinding
import me.vidu.mobile.db.model.DbReplyTemplate
import me.vidu.mobile.db.repository.ReplyTemplateRepository
import me.vidu.mobile.view.base.CustomEditText

internal class AddReplyTemplateDialog(
    context: Context,
) : BaseDialog(context) {
    /**
     * Read by initEditText during onBind, so it must be set before then to pre-fill the editor;
     * when null, saving creates a new record.
     */
    private var template: DbReplyTemplate? = null
    private var binding: DialogAddReplyTemplateBinding? = null

    override val layoutId: Int get() {
        return R.layout.dialog_add_reply_template
    }

    override val gravity: Int get() {
        return Gravity.BOTTOM
    }

    override val width: Int get() {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override val dialogTag: String get() {
        return "AddReplyTemplateDialog"
    }

    override fun onBind() {
        binding = viewBinding<DialogAddReplyTemplateBinding>()
        initEditText()
        bindSaveListener()
        // Detaches textWatcher on dismiss so the edit text stops calling back into this dialog's
        // binding.
        setOnDismissListener { removeWatcher() }
    }

    fun setTemplate(template: DbReplyTemplate?) {
        this.template = template
    }

    fun getTemplate(): DbReplyTemplate? {
        return template
    }

    private fun initEditText() {
        val editText = binding?.templateEditText ?: return
        editText.addTextChangedListener(textWatcher)
        // Caps input at 100 characters, the same limit the counter text shows.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        val template = template
        if (template == null || template.content.isNullOrEmpty()) {
            binding?.confirmText?.text = "0/100"
        } else {
            val content = template.content
            editText.setText(content)
            // Puts the cursor after the last character; content cannot be null here because the
            // branch above handled null or empty content.
            editText.setSelection(content!!.length)
            // After 500 ms, scrollToEnd shows the keyboard, but only if the dialog is still
            // showing by then.
            editText.postDelayed({ scrollToEnd(editText) }, 500)
        }
    }

    private val textWatcher: TextChangeListener = object : TextChangeListener() {
        override fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
            // Counts only trimmed text, so "  ab " shows 2/100, and whitespace-only input shows
            // 0/100 and hides the save button.
            val text = sequence.toString().trim { it <= ' ' }
            val length = text.length
            binding?.confirmText?.text = "$length/100"
            binding?.closeButton?.visibility = if (length > 0) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun scrollToEnd(editText: CustomEditText) {
        if (!isShowing) return
        KeyboardHelper.showKeyboard(editText)
    }

    private fun removeWatcher() {
        binding?.templateEditText?.removeTextChangedListener(textWatcher)
    }

    private fun bindSaveListener() {
        binding?.closeButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                // Trims before checking, so whitespace-only input saves nothing and leaves the
                // dialog open.
                val text = binding?.templateEditText?.text?.trim().toString()
                if (text.isEmpty()) {
                    return
                }
                if (template == null) {
                    val tpl = DbReplyTemplate()
                    tpl.content = text
                    ReplyTemplateRepository.saveReplyTemplate(tpl)
                } else {
                    template?.let { ReplyTemplateRepository.updateReplyTemplate(it.id, text) }
                }
                dismiss()
            }
        })
    }

    companion object
}
