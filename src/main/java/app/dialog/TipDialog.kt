/*
 * Shows a 300dp-wide message dialog with a confirm button and an optional second button,
 * configured from a Builder. Builder.show sets the builder through setBuilder and then calls show.
 * onBind reads that builder; if it is null, no text, click handlers or cancel settings are
 * applied. Each text field replaces the layout's own text only when it is non-empty. Every button
 * press dismisses the dialog before any listener runs.
 */
package app.dialog

import android.content.Context
import android.view.View
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogTipBinding
import listener.ViewClickListener
import base.BaseDialog
import app.screen.DensityUtil

class TipDialog(context: Context) : BaseDialog(context) {

    private var binding: DialogTipBinding? = null
    private var builder: Builder? = null

    companion object {
        const val TAG = "TipDialog"
    }

    override val layoutId: Int
        get() = R.layout.dialog_tip
    /**
     * The width is fixed at 300dp. Unlike ListDialog, height and gravity are not overridden here.
     */
    override val width: Int
        get() = DensityUtil.dpToPx(300f)
    override val dialogTag: String
        get() = TAG

    override fun onBind() {
        binding = viewBinding()
        builder?.let {
            if (!it.title.isNullOrEmpty()) {
                binding?.titleView?.text = it.title
            }
            if (!it.message.isNullOrEmpty()) {
                binding?.messageView?.text = it.message
            }
            if (!it.primaryText.isNullOrEmpty()) {
                binding?.confirmView?.text = it.primaryText
            }
            // Both branches dismiss the dialog. When a listener is set, it runs after dismiss, so
            // it sees an already-dismissed dialog.
            if (it.primaryListener != null) {
                binding?.confirmView?.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        dismiss()
                        it.primaryListener?.onClick(v)
                    }
                })
            } else {
                binding?.confirmView?.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        dismiss()
                    }
                })
            }
            // When hidden, secondaryText and secondaryListener are ignored and no click handler is
            // attached to cancelView.
            if (it.secondaryHidden) {
                binding?.cancelView?.visibility = View.GONE
            } else {
                if (!it.secondaryText.isNullOrEmpty()) {
                    binding?.cancelView?.text = it.secondaryText
                }
                if (it.secondaryListener != null) {
                    binding?.cancelView?.setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            dismiss()
                            it.secondaryListener?.onClick(v)
                        }
                    })
                } else {
                    binding?.cancelView?.setOnClickListener(object : ViewClickListener() {
                        override fun onViewClick(v: View) {
                            dismiss()
                        }
                    })
                }
            }
            // Builder defaults cancelable to false, so by default back presses and outside touches
            // do not close the dialog. The caller has to opt in to allow that.
            setCancelable(it.cancelable)
            setCanceledOnTouchOutside(it.cancelable)
        }
    }

    fun setBuilder(builder: Builder?) {
        this.builder = builder
    }

    class Builder {
        var title: String? = null
        var message: String? = null
        var primaryText: String? = null
        var primaryListener: View.OnClickListener? = null
        var secondaryText: String? = null
        var secondaryListener: View.OnClickListener? = null
        /**
         * This default is the reverse of MultipleChoiceDialog, which starts cancelable.
         */
        var cancelable = false
        var secondaryHidden = false

        fun show(context: Context): TipDialog {
            val dialog = TipDialog(context)
            dialog.setBuilder(this)
            dialog.show()
            return dialog
        }
    }

}
