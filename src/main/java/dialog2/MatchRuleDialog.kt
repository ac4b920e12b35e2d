/*
 * Displays the fixed dialog_match_rule layout and dismisses itself when firstText is clicked.
 */
package dialog2

import android.content.Context
import android.view.View
import base.BaseDialog
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.DialogMatchRuleBinding

/**
 * 匹配规则
 */
class MatchRuleDialog(context: Context) : BaseDialog(context) {

    private lateinit var mBinding: DialogMatchRuleBinding

    override fun onBind() {
        // The !! makes onBind throw if viewBinding returns null. mBinding is lateinit, so it must
        // not be read before onBind has run.
        mBinding = viewBinding<DialogMatchRuleBinding>()!!
        mBinding.firstText.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                dismiss()
            }
        })
    }

    override val layoutId: Int get() {
        return R.layout.dialog_match_rule
    }

    override val dialogTag: String get() {
        return "MatchRuleDialog"
    }

    companion object
}
