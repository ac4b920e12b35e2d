/*
 * Shows the user's authentication status, using a StarApplyStatus taken from the arguments or from
 * saved state, together with the account's chat total. There are three cases. An applied status of
 * "pending" shows the pending text. An unapplied account with chatTotalSecond under 30000 shows
 * the not-qualified text with no action. Any other unapplied account gets an enabled action that
 * opens ROUTE_AUTHENTICATION. The fragment also listens for FinishAuthenticationEvent and closes
 * its activity when it arrives.
 */
package me.vidu.mobile.ui.fragment.star

import android.os.Bundle
import android.view.View

import app.account.AccountManager

import org.greenrobot.eventbus.Subscribe

import listener.ViewClickListener

import me.vidu.mobile.R
import me.vidu.mobile.bean.event.FinishAuthenticationEvent
import me.vidu.mobile.bean.star.StarApplyStatus
import me.vidu.mobile.databinding.FragmentAuthenticationBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarFragment

import org.greenrobot.eventbus.ThreadMode

import route.RouteConstants

import app.util.ViewUtil

class AuthenticationFragment
    : ToolbarFragment() {

    private var binding: FragmentAuthenticationBinding? = null

    private var applyStatus: StarApplyStatus? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_authentication
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come before setupStatusViews, which dereferences applyStatus with !! and would
        // throw if it were still null.
        restoreApplyStatus(savedInstanceState)
        binding = getBinding() as FragmentAuthenticationBinding?
        setTitleRes(R.string.authentication)
        setupStatusViews()
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    private fun restoreApplyStatus(savedInstanceState: Bundle?) {
        // The arguments win. Saved state is read only when the arguments carry no status, and it
        // uses the same key that onSaveInstanceState writes.
        applyStatus = arguments
                ?.getSerializable("star_apply_status")
                as StarApplyStatus?
        if (applyStatus == null && savedInstanceState != null) {
            applyStatus = savedInstanceState
                    .getSerializable("star_apply_status")
                    as StarApplyStatus?
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The status is written only when it is non-null, so a missing status stays missing after
        // recreation.
        if (applyStatus != null) {
            outState.putSerializable("star_apply_status", applyStatus)
        }
    }

    private fun setupStatusViews() {
        if (binding != null) {
            binding!!.account = AccountManager.account
        }
        val str = getString(R.string.authentication_fragment_desc_2)
        // Colors each "by yourself" in the description with orange_warn. The !! here throws if
        // binding is null, even though the code around it checks for null.
        ViewUtil.setTextHighLight(binding?.phoneText!!, str,
                arrayOf("by yourself"),
                getColorCompat(R.color.orange_warn), false, null)
        if (binding != null) {
            // An applied status other than "pending" changes no views, so the layout defaults stay
            // as they are.
            if (applyStatus!!.isApply) {
                if (applyStatus!!.applyStatus == "pending") {
                    binding!!.titleText.visibility = View.VISIBLE
                    binding!!.titleText.text = getString(
                            R.string.authentication_status_pending)
                    binding!!.actionText.text = "pending"
                }
            } else if (AccountManager.chatTotalSecond < 30000) {
                binding!!.titleText.visibility = View.VISIBLE
                binding!!.titleText.text = getString(
                        R.string.authentication_status_not_qualification)
            } else {
                // This branch sets the title text but not its visibility, so the title keeps
                // whatever visibility the layout gives it.
                binding!!.actionText.isEnabled = true
                binding!!.titleText.text = getString(
                        R.string.authentication_status_not_qualification)
                binding!!.actionText.setOnClickListener(object : ViewClickListener() {
                    override fun onClick(v: View) {
                        FragmentContainer.start(
                            requireContext(),
                            RouteConstants.ROUTE_AUTHENTICATION
                        )
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveFinishAuthenticationEvent(
            event: FinishAuthenticationEvent
    ) {
        logInfo("receive FinishAuthenticationEvent")
        finishActivity()
    }

    override fun getLogTag(): String {
        return "AuthenticationFragment"
    }

    companion object
}
