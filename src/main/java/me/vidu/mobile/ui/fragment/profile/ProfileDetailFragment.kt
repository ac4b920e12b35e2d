/*
 * Shows a user's profile as a two-column grid of label and value rows, plus an optional block of
 * coloured tags. The UserDetail is read from the fragment arguments under "user_detail", falls
 * back to the saved state under the same key, and is written back there on save. Because
 * isLazyLoad returns true, nothing is drawn in onViewCreated; the grid and the tags are built in
 * onFirstUserVisible. That step needs a non-null userDetail, since buildProfileItems dereferences
 * it with !!.
 */
package me.vidu.mobile.ui.fragment.profile

import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.userdetail.ProfileDetailAdapter
import me.vidu.mobile.bean.tag.AnchorTag
import me.vidu.mobile.bean.user.ProfileItem
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileDetailBinding
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.view.base.WrapLinearLayout
import app.util.ResourceHelper
import app.util.ViewUtil

class ProfileDetailFragment : BaseFragment() {

    private var detailBinding: FragmentProfileDetailBinding? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_profile_detail

    override fun getLogTag(): String =
        "ProfileDetailFragment"

    private var userDetail: UserDetail? = null

    /**
     * Rows are keyed 1 to 5 in display order. Row 2 is added only for background users, so the
     * list holds four or five items.
     */
    private fun buildProfileItems(): MutableList<ProfileItem> {
        val list = mutableListOf<ProfileItem>()
        list.add(ProfileItem(1, getString(R.string.from_location), userDetail?.countryName))
        if (userDetail!!.isBackground) {
            // Kotlin's nullable equals treats two nulls as equal, so missing start and end times
            // also show the offline text instead of a time range.
            if (userDetail?.onlineStartTime.equals(userDetail?.onlineEndTime)) {
                list.add(
                    ProfileItem(
                        2, getString(R.string.offline_title), getString(R.string.user_offline)
                    )
                )
            } else {
                val onLineTime = getString(
                    R.string.profile_status, userDetail?.onlineStartTime, userDetail?.onlineEndTime
                )
                list.add(ProfileItem(2, getString(R.string.offline_title), onLineTime))
            }
        }
        list.add(
            ProfileItem(
                3, getString(R.string.connection_rate), "${userDetail?.connectionProbability}%"
            )
        )

        // Only the part after the first space is shown
        var timeStr = userDetail?.userLocalDate!!
        // For example, "abc 12:05" becomes "12:05". With no space, indexOf returns -1 and
        // substring(0) keeps the whole string. A null userLocalDate throws at the !! above.
        timeStr = timeStr.substring(userDetail?.userLocalDate!!.indexOf(" ") + 1)
        list.add(ProfileItem(4, getString(R.string.user_local_hint), timeStr))

        val recvGift = getString(R.string.profile_value, userDetail?.grandTotal)
        list.add(ProfileItem(5, getString(R.string.received_gifts), recvGift))

        return list
    }

    private fun setupRecyclerView() {
        detailBinding?.recyclerView?.apply {
            val layoutManager = GridLayoutManager(requireContext(), 2)
            setLayoutManager(layoutManager)
            setHasFixedSize(true)
            val profileDetailAdapter = ProfileDetailAdapter()
            setAdapter(profileDetailAdapter)
            // The item list is built here, so userDetail must already be set when the grid is
            // created.
            profileDetailAdapter.updateList(buildProfileItems())
        }
    }

    private var tagLayout: WrapLinearLayout? = null

    /**
     * Removes entries from the list it is given. onFirstUserVisible passes a copy made by
     * toMutableList, so userTagList itself stays unchanged.
     */
    private fun showUserTags(tags: MutableList<AnchorTag>?) {
        if (tags.isNullOrEmpty()) {
            return
        }
        // Only tags of type 10 are shown
        val iterator: MutableIterator<AnchorTag> = tags.iterator()
        while (iterator.hasNext()) {
            val tag = iterator.next()
            if (tag.type != 10) {
                iterator.remove()
            }
        }
        // Returning here when every tag was filtered out means the stub is never inflated and no
        // tag area appears.
        if (tags.isEmpty()) {
            return
        }
        // A ViewStub can be inflated only once, so the result is cached in tagLayout. Later calls
        // just clear its old children.
        if (tagLayout == null) {
            val tagContainer = detailBinding?.emptyStub?.viewStub?.inflate() as ConstraintLayout?
            tagLayout = tagContainer?.findViewById(R.id.contentLayout)
        }
        tagLayout?.removeAllViews()

        // In RTL, the vertical padding is 4dp instead of 6dp and the start padding is 6dp instead
        // of 13dp. The end padding is 13dp in both directions.
        val paddingTop: Int = DensityUtil.dpToPx(if (ViewUtil.isRtl()) 4f else 6f)
        val paddingBottom: Int = DensityUtil.dpToPx(if (ViewUtil.isRtl()) 4f else 6f)
        val paddingStart: Int = DensityUtil.dpToPx(if (ViewUtil.isRtl()) 6f else 13f)
        val paddingEnd: Int = DensityUtil.dpToPx(13f)
        val marginBottom: Int = DensityUtil.dpToPx(16f)
        val marginHorizontal: Int = DensityUtil.dpToPx(8f)
        // resIds and textColors are parallel arrays, so one index picks a background and its
        // matching text colour.
        val resIds = intArrayOf(
            R.drawable.bg_tag_3, R.drawable.bg_tag_4, R.drawable.bg_tag_5, R.drawable.bg_tag_6
        )
        val textColors = intArrayOf(
            R.color.color_tag_ypd,
            R.color.color_tag_read,
            R.color.color_tag_orange,
            R.color.color_tag_blue
        )
        tags.forEach { tag ->
            // Pick one of the four tag styles at random
            val index = (0..10000).random() % 4
            val textView = CustomTextView(requireContext())
            val text = ResourceHelper.getString(R.string.in_recent_days, tag.name, tag.totalCount.toString())
            textView.text = text
            textView.setBackgroundResource(resIds[index])
            textView.setTextColor(ContextCompat.getColor(requireContext(), textColors[index]))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            textView.setPaddingRelative(paddingStart, paddingTop, paddingEnd, paddingBottom)
            val lp = WrapLinearLayout.WrapLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            lp.marginStart = marginHorizontal
            lp.marginEnd = marginHorizontal
            lp.bottomMargin = marginBottom
            textView.layoutParams = lp
            tagLayout?.addView(textView)
        }
    }

    companion object {}

    /**
     * Saved only when present; otherwise a restore finds nothing under the key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (userDetail != null) {
            outState.putSerializable("user_detail", userDetail)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        detailBinding = getBinding() as FragmentProfileDetailBinding
        // Arguments take precedence, and the saved state is read only when the arguments carry no
        // UserDetail.
        userDetail = arguments?.getSerializable("user_detail") as UserDetail?
        if (userDetail == null && savedInstanceState != null) {
            userDetail =
                savedInstanceState.getSerializable("user_detail") as UserDetail?
        }
    }

    override fun isLazyLoad(): Boolean = true

    /**
     * The grid is built before the tags, and the base class is notified last.
     */
    override fun onFirstUserVisible() {
        setupRecyclerView()
        showUserTags(userDetail?.userTagList?.toMutableList())
        super.onFirstUserVisible()
    }
}
