/*
 * Shows the header of a user profile: a cover image loaded with Fresco, two point values and a
 * follow toggle. The UserDetail comes from the arguments or, after recreation, from saved state
 * under "user_detail". It must be present before the bind steps run, because they dereference it
 * with !!. A follow click goes to ContactsViewModel, whose followStatus LiveData then updates the
 * cached detail and the icon. A failed cover load shows a tap-to-retry layout that runs loadCover
 * again.
 */
package me.vidu.mobile.ui.fragment.profile

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import app.fresco.FrescoUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileUserHeaderBinding
import me.vidu.mobile.ui.activity.video.NormalVideoActivity
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.viewmodel.contacts.ContactsViewModel
import app.util.DeviceUtil

class ProfileUserHeaderFragment : BaseFragment() {
    companion object {}

    private var binding: FragmentProfileUserHeaderBinding? = null

    private var userDetail: UserDetail? = null

    /**
     * Set on the first cover failure by inflating emptyStub and kept afterwards, so later failures
     * only change its visibility.
     */
    private var inflatedLayout: ConstraintLayout? = null

    private var contactsViewModel: ContactsViewModel? = null

    override fun getLogTag(): String =
        "ProfileUserHeaderFragment"

    override fun getLayoutId(): Int =
        R.layout.fragment_profile_user_header

    /**
     * Keeps the detail so onViewCreated can restore it when the arguments do not hold it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        userDetail?.let {
            outState.putSerializable("user_detail", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.binding = getBinding() as FragmentProfileUserHeaderBinding?
        this.userDetail = arguments?.getSerializable("user_detail") as UserDetail?
        if (userDetail == null && savedInstanceState != null) {
            userDetail =
                savedInstanceState.getSerializable("user_detail") as UserDetail?
        }
        // The view model is created before bindFollowButton, whose click handler calls it;
        // loadCover and the bind steps all need userDetail already resolved.
        initViewModel()
        loadCover()
        bindUserPoints()
        bindFollowButton()
    }

    private fun initViewModel() {
        contactsViewModel = ViewModelProvider(this).get(
            ContactsViewModel::class.java
        )
        // Only marks the cached detail; nothing on screen is redrawn here.
        contactsViewModel?.removedFriendUid?.observe(viewLifecycleOwner) { uid ->
            if (uid == userDetail!!.userId) {
                this.userDetail!!.isBlockToTarget = true
            }
        }
        // Receives the outcome of toggleFollow; statuses for any other uid are ignored.
        contactsViewModel?.followStatus?.observe(viewLifecycleOwner) { status ->
            if (status.uid == userDetail!!.userId) {
                if (status.isUnFollow()) {
                    userDetail?.following = false
                    // The count is stored as a string, and the decrement clamps at zero, so "5"
                    // becomes "4" and "0" stays "0".
                    val f = Math.max(userDetail?.followedCount!!.toInt() - 1, 0)
                    userDetail?.followedCount = f.toString()
                    binding?.iconView?.setImageResource(R.drawable.ic_no_attention)
                } else {
                    userDetail?.following = true
                    userDetail?.apply {
                        val f = userDetail?.followedCount!!.toInt() + 1
                        userDetail?.followedCount = f.toString()
                    }
                    binding?.iconView?.setImageResource(R.drawable.ic_is_attention)
                    // The animation plays once (repeatCount 0) and only when following, not when
                    // unfollowing.
                    binding?.animationView?.let {
                        it.repeatCount = 0
                        it.playAnimation()
                    }
                }
            }
        }
    }

    /**
     * unconvertiblePoint goes into descriptionText and diamond into nameText, as the binding names
     * stand.
     */
    private fun bindUserPoints() {
        binding?.descriptionText?.text = userDetail?.unconvertiblePoint
        binding?.nameText?.text = userDetail?.diamond
    }

    /**
     * The initial icon comes from the following flag; a click does not change the icon itself but
     * waits for the followStatus observer to do it.
     */
    private fun bindFollowButton() {
        binding?.iconView?.apply {
            setImageResource(if (userDetail!!.following) R.drawable.ic_is_attention else R.drawable.ic_no_attention)
            setOnClickListener(object : ViewClickListener() {

                override fun onViewClick(v: View) {
                    contactsViewModel?.apply {
                        toggleFollow(requireContext(), 0, userDetail!!.userId!!)
                    }
                }
            })
        }
    }

    /**
     * Hides any retry layout and shows the spinner, then loads either the avatar or a video frame
     * at a 4:3 size derived from the screen width.
     */
    private fun loadCover() {
        dismissInflatedLayout()
        showLoadingView()
        val width = DeviceUtil.getScreenWidth()
        // Division happens first on integers: a width of 1080 gives 270 * 3 = 810, and 1081 also
        // gives 810.
        val height = width / 4 * 3
        var url = userDetail!!.avatar
        // A user with a video gets a frame of that video as cover instead of the avatar
        userDetail!!.video?.let {
            if (it.isNotEmpty()) {
                // The query joins with '&' when the URL already has a '?', else with '?', so
                // "v.mp4?a=1" becomes "v.mp4?a=1&x-oss-process=...".
                url = "$it${if (it.contains('?')) '&' else '?'}x-oss-process=video/snapshot,t_1000,m_fast,ar_auto,w_${DeviceUtil.getScreenWidth()}"
            }
        }
        // OSS processing is requested only for the avatar, since a video URL already carries its
        // snapshot query.
        binding!!.avatar.let {
            FrescoUtil.loadImage(
                it,
                FrescoConfig()
                    .setUrl(url)
                    .setOssProcess(userDetail!!.video.isNullOrEmpty())
                    .setOssWidth(width)
                    .setOssHeight(height)
                    .setResizeWidth(width)
                    .setResizeHeight(height)
                    .setControllerListener(object : BaseControllerListener<ImageInfo>() {

                        // Both callbacks return early once isDestroyedFlag is set, so a late
                        // result does not touch views; on failure the retry layout replaces the
                        // spinner.
                        override fun onFailure(id: String?, throwable: Throwable?) {
                            if (isDestroyedFlag) {
                                return
                            }
                            showInflatedLayout()
                            hideLoadingView()
                        }

                        override fun onFinalImageSet(
                            id: String,
                            imageInfo: ImageInfo?,
                            animatable: Animatable?
                        ) {
                            if (isDestroyedFlag) {
                                return
                            }
                            // For a user with a video, the errorStub layout is inflated over the
                            // cover, and a tap opens NormalVideoActivity with that video URL under
                            // "normal_video".
                            if (!userDetail!!.video.isNullOrEmpty()) {
                                binding?.errorStub?.let {
                                    // A ViewStub inflates only once; the safe call skips inflation
                                    // when the proxy no longer holds a stub.
                                    it.viewStub?.inflate()?.apply {
                                        setOnClickListener(object : ViewClickListener() {

                                            override fun onViewClick(v: View) {
                                                Intent(
                                                    requireContext(),
                                                    NormalVideoActivity::class.java
                                                ).apply {
                                                    val video = NormalVideo()
                                                    video.videoUrl = userDetail!!.video
                                                    putExtra("normal_video", video)
                                                    startActivity(this)
                                                }
                                            }
                                        })
                                    }
                                }
                            }
                            hideLoadingView()
                        }
                    })
            )
        }
    }

    private fun showInflatedLayout() {
        // The first failure inflates emptyStub and attaches the retry click; later failures only
        // make it visible again.
        if (inflatedLayout == null) {
            binding?.emptyStub?.let { stub ->
                inflatedLayout = stub.viewStub?.inflate() as ConstraintLayout?
                inflatedLayout?.apply {
                    setOnClickListener(object : ViewClickListener() {

                        override fun onViewClick(v: View) {
                            // Retry restarts the whole load, including the loading view.
                            loadCover()
                            dismissInflatedLayout()
                        }
                    })
                }
            }
        } else {
            inflatedLayout?.visibility = View.VISIBLE
        }
    }

    private fun dismissInflatedLayout() {
        if (inflatedLayout != null) {
            inflatedLayout?.visibility = View.GONE
        }
    }

    /**
     * onShow and onHide are paired with the visibility changes so the loading view starts and
     * stops together with being shown.
     */
    private fun showLoadingView() {
        binding?.loadingView?.let {
            it.visibility = View.VISIBLE
            it.onShow()
        }
    }

    private fun hideLoadingView() {
        binding?.loadingView?.let {
            it.onHide()
            it.visibility = View.GONE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
