/*
 * Shows a caller-supplied tip string in a dialog that is 40dp narrower than the screen and closes
 * when confirmText is clicked. onBind fills in the text and attaches the listener. Both go through
 * the nullable binding, so they do nothing if viewBinding returns null.
 */
package dialog2

import android.content.Context
import android.view.View
import base.BaseDialog
import app.screen.DensityUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogLocalProhibitPornTipBinding
import app.util.DeviceUtil

/**
 * 本地提示词违禁提示
 */
class LocalProhibitPornTipDialog(
    context: Context,
    private val tip: String
) : BaseDialog(context) {

    private var binding: DialogLocalProhibitPornTipBinding? = null

    override val width: Int get() {
        return DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(40f)
    }

    /**
     * The binding must be assigned first, or showTip and setupDismissListener find it null and the
     * dialog shows no text and cannot be confirmed.
     */
    override fun onBind() {
        binding = viewBinding<DialogLocalProhibitPornTipBinding>()
        showTip()
        setupDismissListener()
    }

    override val layoutId: Int get() {
        return R.layout.dialog_local_prohibit_porn_tip
    }

    override val dialogTag: String get() {
        return "LocalProhibitPornTipDialog"
    }

    private fun showTip() {
        binding?.tipText?.text = tip
    }

    private fun setupDismissListener() {
        binding?.confirmText?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                dismiss()
            }
        })
    }

    companion object
}
