/*
 * Shows the screen a user sees while an application is under review: after the base setup it sets
 * the toolbar title, fills the message text with the account serial and makes the title text close
 * the hosting activity.
 */
package me.vidu.mobile.ui.fragment.apply

import app.account.AccountManager
import android.os.Bundle
import android.view.View
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.databinding.FragmentApplyAnchorUnderReviewBinding
import me.vidu.mobile.ui.fragment.base.ToolbarFragment

/**
 * 申请认证成为主播
 *
 * 申请中
 */
class ApplyAnchorUnderReviewFragment : ToolbarFragment() {

    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_apply_anchor_under_review
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setTitleRes(R.string.setting_apply_anchor)

        // The base fragment hands back its generic binding; if there is none, the text and the
        // click handler are skipped.
        val binding = getBinding() as FragmentApplyAnchorUnderReviewBinding? ?: return

        val id = getString(R.string.apply_serial_message, AccountManager.serial)
        binding.messageText.text = id
        //点击返回
        binding.titleText.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                finishActivity()
            }
        })
    }

    override fun getLogTag(): String {
        return "ApplyAnchorUnderReviewFragment"
    }
}
