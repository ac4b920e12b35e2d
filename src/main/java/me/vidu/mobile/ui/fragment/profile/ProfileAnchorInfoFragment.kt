/*
 * Fills the info section of an anchor's profile from a UserDetail taken from the arguments or
 * saved state. It sets the detail on the data binding, then styles the star icon, status badge and
 * rating, and wires two click areas. Every bind step dereferences userDetail with !!, so the
 * detail must be present before the view is created. Both click areas open FragmentContainer
 * routes, passing the user's id under "user_id".
 */
package me.vidu.mobile.ui.fragment.profile

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileAnchorInfoBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.BaseFragment
import listener.ViewClickListener
import route.RouteConstants

class ProfileAnchorInfoFragment : BaseFragment() {

    companion object {}

    private var binding: FragmentProfileAnchorInfoBinding? = null

    private var userDetail: UserDetail? = null

    override fun getLayoutId(): Int = R.layout.fragment_profile_anchor_info

    override fun getLogTag(): String = "ProfileAnchorInfoFragment"

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        userDetail?.let { outState.putSerializable("user_detail", it) }
    }

    @Suppress("unchecked_cast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments take precedence over saved state, and the detail is stored under the key
        // onSaveInstanceState writes.
        binding = getBinding() as FragmentProfileAnchorInfoBinding?
        this.userDetail =
            arguments?.getSerializable("user_detail") as UserDetail? ?: savedInstanceState?.getSerializable(
                "user_detail"
            ) as UserDetail?
        userDetail?.let { binding?.userDetail = it }
        // The binding variable is set only when a detail exists, but the steps from here on assume
        // it does.
        updateStarIcon()
        bindStatusStyle()
        bindRating()
        bindSecondActionClick()
        bindFirstActionClick()
    }


    //region 依据在线状态和明星标签设置样式
    private var starIcon: ImageView? = null

    /**
     * The icon is inflated from vipStub the first time the user is a star and kept in starIcon.
     * Later calls only toggle its visibility. A non-star user whose icon was never inflated leaves
     * the stub untouched.
     */
    private fun updateStarIcon() {
        if (userDetail!!.isStar) {
            if (starIcon == null) {
                val inflate = binding?.vipStub?.viewStub?.inflate()
                starIcon = inflate as ImageView?
            } else {
                starIcon?.isVisible = true
            }
        } else {
            if (starIcon != null) {
                starIcon?.isVisible = false
            }
        }
    }

    private fun bindStatusStyle() {
        // isFree is checked before isBusy, so a detail reporting both gets the online style.
        // Neither gives the offline style.
        when {
            userDetail!!.isFree() -> {
                binding?.vipLayout?.setBackgroundResource(R.drawable.bg_anchor_status_online)
                binding?.separator?.setBackgroundResource(R.drawable.drawable_online_status_primary)
                binding?.levelText?.apply {
                    text = getString(R.string.profile_online)
                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                }

            }
            userDetail!!.isBusy()  -> {
                binding?.vipLayout?.setBackgroundResource(R.drawable.bg_anchor_status_busy)
                binding?.separator?.setBackgroundResource(R.drawable.drawable_busy_status_primary)
                binding?.levelText?.apply {
                    text = getString(R.string.profile_busy)
                    setTextColor(ContextCompat.getColor(requireContext(), android.R.color.white))
                }

            }
            else                   -> {
                binding?.vipLayout?.setBackgroundResource(R.drawable.bg_anchor_status_offline)
                binding?.separator?.setBackgroundResource(R.drawable.drawable_offline_status_primary)
                binding?.levelText?.apply {
                    text = getString(R.string.profile_offline)
                    // Offline text uses the assist colour, while online and busy use white.
                    setTextColor(ContextCompat.getColor(requireContext(), R.color.textAssistColor))
                }
            }
        }
    }
    //endregion

    /**
     * 设置评分
     */
    private fun bindRating() {
        binding?.ratingBar?.rating = userDetail!!.score
    }

    private fun bindSecondActionClick() {
        // userId is read when the click happens, and the detail must still be present then.
        binding?.contentLayout?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                FragmentContainer.start(
                    requireContext(),
                    RouteConstants.secondActionRoute(), StringBundle("user_id", userDetail!!.userId)
                )
            }
        })
    }

    private fun bindFirstActionClick() {
        // Uses the same "user_id" bundle as the content layout but opens the first action route.
        binding?.statsLayout?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                FragmentContainer.start(
                    requireContext(),
                    RouteConstants.firstActionRoute(),
                    StringBundle("user_id", userDetail!!.userId)
                )
            }
        })
    }

}
