package dialog

import android.content.Context
import android.view.View
import base.BaseDialog
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogLogoutBinding
import utils.DensityUtil

/**
 * 注销对话框
 */
class LogoutDialog(context: Context) : BaseDialog(context) {

    interface OnLogoutListener {
        fun onConfirm(isPrivacyAgreed: Boolean)
    }

    var listener: OnLogoutListener? = null
    private var binding: DialogLogoutBinding? = null

    companion object {
        private const val TAG = "LogoutDialog"
    }

    override fun getLogTag(): String = TAG

    override fun getLayoutId(): Int = R.layout.dialog_logout

    override fun getDialogWidth(): Int = DensityUtil.dp2px(300f)

    override fun initView() {
        // The binding is cast as nullable, and everything below runs only when it is non-null.
        binding = getViewBinding() as DialogLogoutBinding?
        binding?.run {
            cancelButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    dismiss()
                    listener?.onConfirm(agreeCheckBox.isChecked)
                }
            })
            // Tapping the title flips the agreement checkbox, so the text works as part of the
            // checkbox.
            titleText.setOnClickListener(CheckBoxToggleListener(this))
            logoutButton.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(view: View) {
                    dismiss()
                }
            })
        }
    }

    /**
     * This holds the binding directly, so it must only be attached to views of that same binding.
     */
    class CheckBoxToggleListener(private val binding: DialogLogoutBinding) : ViewClickListener() {

        override fun onViewClick(view: View) {
            binding.run {
                agreeCheckBox.isChecked = !agreeCheckBox.isChecked
            }
        }

    }
}
