/*
 * Shows the gifts listed in a user's detail as a five-column grid through the ListFragment base,
 * with a label and a total-count header above it. The UserDetail is loaded from the arguments or
 * the saved state under "user_detail", the same way the detail page loads it. With lazy loading,
 * onFirstUserVisible either selects the empty state or fills the header, passes giftList to
 * updateItems and hides the loading state. isAgentUser chooses between two wordings for both the
 * label and the empty text.
 */
package me.vidu.mobile.ui.fragment.profile

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.gift.Gift
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileGiftBinding
import me.vidu.mobile.ui.fragment.base.ListFragment

class ProfileGiftFragment : ListFragment<Gift>() {

    private var giftBinding: FragmentProfileGiftBinding? = null

    override fun getLayoutId(): Int =
        R.layout.fragment_profile_gift

    override fun getLogTag(): String =
        "ProfileGiftFragment"

    private var userDetail: UserDetail? = null

    /**
     * Uses !!, so this requires userDetail to be set before the empty text is requested.
     */
    override fun getEmptyText(): String {
        val emptyText =
            getString(if (userDetail!!.isAgentUser) R.string.send_gifts_empty else R.string.activity_send_gift_empty)
        return emptyText
    }

    override fun setupRecyclerView() {
        // The adapter and the layout manager are assigned before the base setup runs.
        setAdapter(BaseAdapter<Gift>(R.layout.item_profile_gift))
        setLayoutManager(GridLayoutManager(context, 5))
        super.setupRecyclerView()
    }

    companion object {}

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (userDetail != null) {
            outState.putSerializable("user_detail", userDetail)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        giftBinding = getBinding() as FragmentProfileGiftBinding
        userDetail = arguments?.getSerializable("user_detail") as UserDetail?
        if (userDetail == null && savedInstanceState != null) {
            userDetail =
                savedInstanceState.getSerializable("user_detail") as UserDetail?
        }
    }

    override fun isLazyLoad(): Boolean = true

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        // Both a null userDetail and a null or empty giftList lead to the empty state.
        if (userDetail?.giftList.isNullOrEmpty()) {
            selectEmptyState()
        } else {
            giftBinding?.apply {
                labelText.setVisibility(View.VISIBLE)
                labelText.text =
                    getString(if (userDetail!!.isAgentUser) R.string.send_gifts else R.string.activity_send_gift)
                countText.setVisibility(View.VISIBLE)
                // Sum of the counts of all gifts
                var count = 0
                userDetail?.giftList!!.forEach {
                    count += it.count
                }
                countText.text = "x${count}"
            }
            updateItems(userDetail!!.giftList)
            hideLoadingState()
        }
    }
}
