package me.vidu.mobile.ui.fragment.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileUserInfoBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.BaseFragment
import route.RouteConstants
import app.util.ViewUtil

/**
 * Shows profile info: a VIP badge, a status label and two entries that open routes for this user.
 */
class ProfileUserInfoFragment : BaseFragment() {
    companion object {}

    private var binding: FragmentProfileUserInfoBinding? = null

    private var userDetail: UserDetail? = null

    private var vipBadge: ImageView? = null

    override val fragmentTag: String
        get() = "ProfileAnchorInfoFragment"

    override val layoutId: Int
        get() = R.layout.fragment_profile_user_info

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        userDetail?.let {
            outState.putSerializable("user_detail", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = getFragmentView() as FragmentProfileUserInfoBinding?
        this.userDetail = arguments?.getSerializable("user_detail") as UserDetail?
        if (userDetail == null && savedInstanceState != null) {
            // Saved state is read only when the arguments have no detail.
            userDetail =
                savedInstanceState.getSerializable("user_detail") as UserDetail?
        }
        // The binding gets the detail only when one was found.
        userDetail?.let {
            binding?.userDetail = it
        }
        bindVipBadge()
        bindStatusStyle()
        bindSecondEntryClick()
        bindFirstEntryClick()
    }

    private fun bindVipBadge() {
        // A ViewStub can be inflated only once. So the badge is inflated the first time it is
        // needed, and after that only its visibility changes.
        if (userDetail!!.newVip) {
            if (vipBadge == null) {
                vipBadge = binding?.extraStub?.viewStub?.inflate() as ImageView?
                if (ViewUtil.isRtl()) {
                    vipBadge?.layoutDirection = View.LAYOUT_DIRECTION_RTL
                }
            } else {
                vipBadge!!.visibility = View.VISIBLE
            }
        } else {
            vipBadge?.visibility = View.GONE
        }
    }

    /**
     * isFree is checked before isBusy. Any other state is shown as in a call, with black text
     * instead of white.
     */
    private fun bindStatusStyle() {
        if (userDetail!!.isFree) {
            binding?.let {
                it.thirdSection?.setBackgroundResource(R.drawable.bg_state_free)
                it.divider?.setBackgroundResource(R.drawable.bg_chat_free_status)
                it.labelText?.apply {
                    text = getString(R.string.free)
                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                }
            }
        } else {
            if (userDetail!!.isBusy) {
                binding?.let {
                    it.thirdSection?.setBackgroundResource(R.drawable.bg_state_busy)
                    it.divider?.setBackgroundResource(R.drawable.bg_chat_busy_status)
                    it.labelText?.apply {
                        text = getString(R.string.busy)
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(), android.R.color.white
                            )
                        )
                    }
                }
            } else {
                binding?.let {
                    it.thirdSection?.setBackgroundResource(R.drawable.bg_state_in_call)
                    it.divider?.setBackgroundResource(R.drawable.bg_chat_in_call_status)
                    it.labelText?.apply {
                        text = getString(R.string.chatting)
                        setTextColor(
                            ContextCompat.getColor(
                                requireContext(), R.color.black
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Both entries pass this profile's user id under "user_id".
     */
    private fun bindSecondEntryClick() {
        binding?.secondSection?.setOnClickListener(object : ViewClickListener() {

            override fun onSingleClick(v: View) {
                FragmentContainer.start(
                    requireContext(),
                    RouteConstants.secondEntryRoute(),
                    StringBundle("user_id", userDetail!!.userId)
                )
            }
        })
    }

    private fun bindFirstEntryClick() {
        binding?.firstSection?.setOnClickListener(object : ViewClickListener() {

            override fun onSingleClick(v: View) {
                FragmentContainer.start(
                    this@ProfileUserInfoFragment.requireContext(),
                    RouteConstants.firstEntryRoute(),
                    StringBundle("user_id", userDetail!!.userId)
                )
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
