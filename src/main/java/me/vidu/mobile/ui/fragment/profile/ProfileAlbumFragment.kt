/*
 * Shows another user's or the current user's albums in a 3-column grid, taken from the UserDetail
 * in the arguments or the saved state instead of from a request. The grid is filled only when the
 * fragment first becomes visible. Albums are marked locked when an agent's profile is viewed by
 * someone else. A tap on an album that is not locked opens NormalPictureActivity with its url, and
 * a tap on a locked album does nothing.
 */
package me.vidu.mobile.ui.fragment.profile

import app.account.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.userdetail.ProfileAlbumAdapter
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.message.NormalPicture
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileAlbumBinding
import me.vidu.mobile.ui.activity.picture.NormalPictureActivity
import me.vidu.mobile.ui.fragment.base.ListFragment

class ProfileAlbumFragment :
    ListFragment<Album>() {
    private var dataBinding: FragmentProfileAlbumBinding? = null
    private var userDetail: UserDetail? = null

    override fun getLogTag(): String =
        "ProfileAlbumFragment"

    override fun getEmptyText(): String =
        getString(R.string.user_detail_activity_album_empty)

    override fun getLayoutId(): Int =
        R.layout.fragment_profile_album

    override fun setupRecyclerView() {
        val adapter: BaseAdapter<Album> = ProfileAlbumAdapter()
        adapter.setItemClickListener(object : BaseAdapter.OnItemClickListener<Album> {
            override fun onItemClick(v: View, d: Album, position: Int) {
                // The locked flag is set in onFirstUserVisible for an agent profile viewed by
                // another account.
                if (d.locked) {
                    return
                }
                val intent = Intent(requireContext(), NormalPictureActivity::class.java)
                val picture = NormalPicture()
                picture.imageUrl = d.url
                intent.putExtra("normal_picture", picture)
                startActivity(intent)
            }
        })
        setAdapter(adapter)
        setLayoutManager(GridLayoutManager(context, 3))
        super.setupRecyclerView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The UserDetail is saved so that onViewCreated can recover it when the arguments lack it.
        if (userDetail != null) {
            outState.putSerializable("user_detail", userDetail)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dataBinding = getBinding() as FragmentProfileAlbumBinding?
        userDetail = if (arguments != null) requireArguments().getSerializable(
            "user_detail"
        ) as UserDetail? else {
            null
        }
        if (userDetail == null && savedInstanceState != null) {
            userDetail = savedInstanceState.getSerializable("user_detail") as UserDetail?
        }
    }

    /**
     * Because this returns true, the list is filled in onFirstUserVisible rather than in
     * onViewCreated.
     */
    override fun isLazyLoad(): Boolean =
        true

    override fun onFirstUserVisible() {
        super.onFirstUserVisible()
        val list = userDetail?.albumList
        // A null UserDetail or an empty album list both lead to the empty state.
        if (list.isNullOrEmpty()) {
            selectEmptyState()
        } else {
            val albumList = userDetail?.albumList
            if (albumList != null) {
                // An agent's albums are locked for everyone except the agent
                if (userDetail!!.isAgentUser && userDetail!!.userId != AccountManager.userId) {
                    // The Album objects inside userDetail are changed in place, so they stay
                    // locked wherever that list is used.
                    for (album in albumList) {
                        album.locked = true
                    }
                }
                setData(albumList)
            }
            hideLoadingState()
        }
    }

    companion object
}
