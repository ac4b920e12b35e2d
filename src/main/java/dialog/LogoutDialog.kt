/*
 * Shows a fixed-width logout confirmation with cancel and logout buttons and an agreement
 * checkbox. On logout, the listener receives the checkbox state. Tapping the title text toggles
 * that checkbox.
 */
package dialog

import android.content.Context
import android.view.View
import base.BaseDialog
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogLogoutBinding
import app.screen.DensityUtil

/**
 * 注销对话框
 */
class LogoutDialog(context: Context) : BaseDialog(context) {

    interface OnLogoutListener {
        fun onConfirm(isPrivacyAgreed: Boolean)
    }

    var listener: OnLogoutListener? = null
    /**
     * Assigned in onBind; null before the view is bound.
     */
    private var binding: DialogLogoutBinding? = null

    companion object {
        private const val TAG = "LogoutDialog"
    }

    override fun getLogTag(): String = TAG

    override val layoutId: Int get() = R.layout.dialog_logout

    override val dialogTag: String get() = TAG

    /**
     * 300 dp converted to pixels for the current screen density.
     */
    override val width: Int get() = DensityUtil.dpToPx(300f)

    override fun onBind() {
        binding = viewBinding<DialogLogoutBinding>()
        binding?.run {
            cancelButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    dismiss()
                }
            })
            // Flips the same checkbox whose state the logout button later passes to the listener.
            titleText.setOnClickListener(CheckBoxToggleListener(this))
            logoutButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    // Dismisses first, then reports the checkbox state as it stood at the tap;
                    // with no listener set, the tap only closes the dialog.
                    dismiss()
                    listener?.onConfirm(agreeCheckBox.isChecked)
                }
            })
        }
    }

    class CheckBoxToggleListener(private val binding: DialogLogoutBinding) : ViewClickListener() {

        override fun onViewClick(view: View) {
            binding.run {
                agreeCheckBox.isChecked = !agreeCheckBox.isChecked
            }
        }

    }
}
