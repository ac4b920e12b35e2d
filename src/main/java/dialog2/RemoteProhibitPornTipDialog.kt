/*
 * A dismiss-on-confirm dialog that takes no text argument, so its message comes entirely from the
 * dialog_remote_prohibit_porn_tip layout. Its width is the screen width minus 40dp.
 */
package dialog2

import android.content.Context
import android.view.View
import base.BaseDialog
import app.screen.DensityUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogRemoteProhibitPornTipBinding
import app.util.DeviceUtil

/**
 * 远程提示词违禁提示
 */
class RemoteProhibitPornTipDialog(context: Context) : BaseDialog(context) {

    private var binding: DialogRemoteProhibitPornTipBinding? = null

    /**
     * Recomputed on each read. For example, a 1080px-wide screen at density 2.75 gives 1080 - 110
     * = 970px.
     */
    override val width: Int get() {
        return DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(40f)
    }

    override fun onBind() {
        binding = viewBinding<DialogRemoteProhibitPornTipBinding>()
        setupDismissListener()
    }

    override val layoutId: Int get() {
        return R.layout.dialog_remote_prohibit_porn_tip
    }

    override val dialogTag: String get() {
        return "RemoteProhibitPornTipDialog"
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
