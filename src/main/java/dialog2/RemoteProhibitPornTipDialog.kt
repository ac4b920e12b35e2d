package dialog2

import android.content.Context
import android.view.View
import base.BaseDialog
import display.DensityUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogRemoteProhibitPornTipBinding
import app.util.DeviceUtil

/**
 * 远程提示词违禁提示
 */
class RemoteProhibitPornTipDialog(context: Context) : BaseDialog(context) {

    private var binding: DialogRemoteProhibitPornTipBinding? = null

    override fun getDialogWidth(): Int {
        // Same width rule as the local tip: 40dp narrower than the screen.
        return DeviceUtil.getScreenWidth() - DensityUtil.dpToPixels(40f)
    }

    override fun onInit() {
        // Nothing is bound besides the listener, so all text comes from the layout.
        binding = getBinding() as DialogRemoteProhibitPornTipBinding?
        setupDismissListener()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_remote_prohibit_porn_tip
    }

    override fun getDialogTag(): String {
        return "RemoteProhibitPornTipDialog"
    }

    private fun setupDismissListener() {
        // With a null binding, no click listener is set on confirmText.
        binding?.confirmText?.setOnClickListener(object : ViewClickListener {
            override fun onViewClick(v: View) {
                dismiss()
            }
        })
    }

    companion object
}
