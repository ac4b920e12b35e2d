package widget

import android.content.Context
import android.view.View
import app.screen.DensityUtil
import base.BaseDialog
import entity.UpdateEntity
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogUpdateBinding

/**
 * Offers a new version: its name, what changed, and one button to update (or, when the package is
 * downloaded already, to install). A forced update has no close button and cannot be cancelled.
 */
class UpdateDialog(context: Context) : BaseDialog(context) {

    interface Listener {
        fun onCancel()
        fun onUpdate()
    }

    companion object {
        const val TAG = "UpdateDialog"
    }

    private var update: UpdateEntity? = null
    private var install = false
    private var listener: Listener? = null

    override val layoutId: Int
        get() = R.layout.dialog_update
    override val width: Int
        get() = DensityUtil.dpToPx(300f)
    override val dialogTag: String
        get() = TAG

    /** Call before show(): [install] is true when the package is downloaded and only needs installing. */
    fun configure(update: UpdateEntity, install: Boolean, listener: Listener) {
        this.update = update
        this.install = install
        this.listener = listener
        setCancelable(!update.isForce)
        setCanceledOnTouchOutside(false)
    }

    override fun onBind() {
        val binding = viewBinding<DialogUpdateBinding>() ?: return
        val update = update ?: return
        binding.primaryTextView.setText(R.string.update_dialog_title)
        binding.secondaryTextView.text = context.getString(R.string.update_dialog_version, update.versionName ?: "${update.versionCode}")
        binding.extraTextView.text = update.updateMessage.orEmpty()
        binding.actionTextView.setText(if (install) R.string.update_dialog_install else R.string.update_dialog_update)
        binding.actionTextView.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                listener?.onUpdate()
            }
        })
        binding.closeImage.visibility = if (update.isForce) View.GONE else View.VISIBLE
        binding.closeImage.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                listener?.onCancel()
            }
        })
        setOnCancelListener { listener?.onCancel() }
    }
}
