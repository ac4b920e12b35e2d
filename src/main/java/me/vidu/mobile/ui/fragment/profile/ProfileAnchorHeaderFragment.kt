/*
 * Shows the header of an anchor's profile: a cover image, a guardian card and a visitor count.
 * onViewCreated reads the UserDetail from the arguments or saved state and then starts two
 * independent loads. The guardian load goes through GuardianViewModel, whose LiveData feeds
 * showGuardianInfo. The cover load goes through FrescoUtil, whose listener switches between the
 * loading view, a play button and a retry layout. Both loads dereference userDetail and its userId
 * with !!, so the detail must be present before the view is created.
 */
package me.vidu.mobile.ui.fragment.profile

import android.content.Intent
import android.graphics.drawable.Animatable
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.binding.FrescoBindingAdapter
import app.fresco.FrescoUtil
import me.vidu.mobile.R
import me.vidu.mobile.bean.fresco.FrescoConfig
import me.vidu.mobile.bean.guardian.GuardianInfo
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.bean.user.UserDetail
import me.vidu.mobile.databinding.FragmentProfileAnchorHeaderBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.user.UserDetailActivity
import me.vidu.mobile.ui.activity.video.NormalVideoActivity
import me.vidu.mobile.ui.fragment.base.BaseFragment
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.viewmodel.guardian.GuardianViewModel
import app.util.DeviceUtil
import app.util.ViewUtil
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import listener.ViewClickListener
import route.RouteConstants

class ProfileAnchorHeaderFragment : BaseFragment() {

    companion object {}

    /**
     * Assigned from getBinding() in onViewCreated; view access elsewhere goes through safe calls
     * on it.
     */
    private var binding: FragmentProfileAnchorHeaderBinding? = null

    private var userDetail: UserDetail? = null

    override fun getLayoutId(): Int = R.layout.fragment_profile_anchor_header

    override fun getLogTag(): String = "ProfileAnchorHeaderFragment"

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Uses the same key onViewCreated reads, so a recreated fragment without arguments can
        // still restore the detail.
        userDetail?.let { outState.putSerializable("user_detail", it) }
    }

    @Suppress("unchecked_cast")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments take precedence over saved state for the detail. The detail must be assigned
        // before the loads below, because they dereference it.
        binding = getBinding() as FragmentProfileAnchorHeaderBinding?
        this.userDetail =
            arguments?.getSerializable("user_detail") as UserDetail? ?: savedInstanceState?.getSerializable(
                "user_detail"
            ) as UserDetail?
        loadGuardianInfo()
        loadVideo()
        bindVisitorCount()
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        // Releases the view model's subscriptions when the lifecycle ends. The field stays null if
        // loadGuardianInfo never ran, so the safe call is a no-op then.
        guardianViewModel?.clearSubscriptions()
    }

    //region 获取守护信息
    private var guardianViewModel: GuardianViewModel? = null
    /**
     * The retry layout, inflated from firstStub on the first cover failure and reused afterwards.
     * It is null until then, so hideGuardianLayout does nothing before any failure.
     */
    private var guardianLayout: ConstraintLayout? = null

    private fun loadGuardianInfo() {
        // ViewModelProvider(this) scopes the model to the fragment, while the observer uses
        // viewLifecycleOwner so updates stop with the view. Null emissions are ignored.
        val guardianViewModel = ViewModelProvider(this)[GuardianViewModel::class.java].apply {
            this@ProfileAnchorHeaderFragment.guardianViewModel = this
            guardianInfo.observe(viewLifecycleOwner) { info -> info?.let { showGuardianInfo(it) } }
        }
        // Throws if either the detail or its userId is missing.
        guardianViewModel.loadGuardianInfo(userDetail!!.userId!!)
    }

    /**
     * Hides loadingView, the spinner that showVideoContainer shows while the cover loads.
     */
    private fun hideVideoContainer() {
        binding?.loadingView?.isVisible = false
    }

    private fun hideGuardianLayout() {
        guardianLayout?.isVisible = false
    }

    private fun showGuardianInfo(guardianInfo: GuardianInfo) {
        // Inflates the guardian card from thirdStub. A null result, when there is no binding or
        // stub, skips all binding.
        val inflate = binding?.thirdStub?.viewStub?.inflate() as ConstraintLayout?
        inflate?.let { guardianLayoutView ->
            if (ViewUtil.isRtl()) {
                guardianLayoutView.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            val nickname = guardianLayoutView.findViewById<CustomTextView>(R.id.headerGuardianNameView)
            val avatar = guardianLayoutView.findViewById<SimpleDraweeView>(R.id.headerGuardianAvatarView)
            // Binding is deferred with post until the card has been attached. By then the fragment
            // may be detached, which bindGuardianView checks.
            guardianLayoutView.post { bindGuardianView(guardianInfo, nickname, avatar, guardianLayoutView) }

        }
    }

    private fun bindGuardianView(
        guardianInfo: GuardianInfo,
        nickname: CustomTextView,
        avatar: SimpleDraweeView,
        guardianLayoutView: ConstraintLayout,
    ) {
        // Needed because this runs from a posted callback, and getString requires an attached
        // fragment.
        if (!isAdded) {
            return
        }
        if (guardianInfo.guardianUser != null) {
            nickname.text = guardianInfo.guardianUser?.username
            FrescoBindingAdapter.bindAvatarRequest(
                avatar,
                guardianInfo.guardianUser!!.avatar,
                62f,
                62f,
                62f,
                62f
            )
        } else {
            // Without a guardian, a placeholder image and the "no guardian" text are shown. The
            // card still gets a click listener, but openGuardianProfile then does nothing.
            FrescoUtil.showResImage(avatar, R.drawable.ic_default_guardian)
            nickname.text = getString(R.string.no_guardian)
        }

        guardianLayoutView.setOnClickListener {
            openGuardianProfile(guardianInfo, it)
        }
    }

    private fun openGuardianProfile(guardianInfo: GuardianInfo, v: View) {
        // Opens a profile only when the guardian's userId is neither null nor empty.
        if (!guardianInfo.guardianUser?.userId.isNullOrEmpty()) {
            UserDetailActivity.start(requireContext(), guardianInfo.guardianUser!!.userId!!)
        }
    }
    //endregion

    //region 访客数
    private fun bindVisitorCount() {
        binding?.subtitleText?.apply {
            // Shows visitorCount as given, and a null count leaves the text empty. A tap opens the
            // visitor list route.
            text = userDetail?.visitorCount
            setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    FragmentContainer.start(requireContext(), RouteConstants.visitorListRoute())
                }
            })
        }
    }
    //endregion

    //region 加载视频
    private fun loadVideo() {
        //先影藏守护视图，显示第一视频的loading
        hideGuardianLayout()
        // The spinner stays visible until one of the listener callbacks below hides it.
        showVideoContainer()
        with(DeviceUtil) {
            // The height is 3/4 of the width using integer division, truncated before the
            // multiply. For example, a width of 1080 gives 1080/4 = 270 and 270*3 = 810, and a
            // width of 1082 also gives 810.
            val width = getScreenWidth()
            //视频宽高比4：3
            val height = width / 4 * 3
            (if (userDetail!!.video.isNullOrEmpty()) {
                // With no video, the avatar URL is used as the cover.
                userDetail!!.avatar
            } else {
                // Appends a snapshot request with '&' if the URL already has a query and '?'
                // otherwise, so an existing query is kept.
                userDetail!!.video + (if (userDetail!!.video!!.contains('?')) "&" else "?") + "x-oss-process=video/snapshot,t_1000,m_fast,ar_auto,w_${getScreenWidth()}"
            }).apply {
                // FrescoConfig's OSS processing is requested only in the avatar case. The video
                // case already carries its processing in the query. binding must be set here, or
                // the !! throws.
                FrescoUtil.loadImage(
                    binding?.avatar!!,
                    FrescoConfig()
                        .setUrl(this)
                        .setOssProcess(userDetail!!.video.isNullOrEmpty())
                        .setOssWidth(width)
                        .setOssHeight(height)
                        .setResizeWidth(width)
                        .setResizeHeight(height)
                        .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            override fun onFailure(id: String?, throwable: Throwable?) {
                                // Callbacks can arrive after the fragment is destroyed, so view
                                // changes are skipped in that case.
                                if (!isDestroyedFlag) {
                                    // On failure the spinner gives way to the retry layout.
                                    showGuardianLayout()
                                    hideVideoContainer()
                                }
                            }

                            override fun onFinalImageSet(
                                id: String,
                                imageInfo: ImageInfo?,
                                animatable: Animatable?
                            ) {
                                if (!isDestroyedFlag) {
                                    // The play button is added only when a video exists, from
                                    // secondStub, after the snapshot has been displayed.
                                    if (!userDetail!!.video.isNullOrEmpty()) {
                                        val playView =
                                            binding?.secondStub?.viewStub
                                                ?.inflate()
                                        playView?.setOnClickListener(object : ViewClickListener() {
                                            override fun onViewClick(v: View) {
                                                val intent =
                                                    Intent(requireContext(), NormalVideoActivity::class.java)
                                                val normalVideo = NormalVideo().apply {
                                                    videoUrl = userDetail!!.video
                                                }
                                                // The NormalVideo passed on carries only the video
                                                // URL.
                                                intent.putExtra("normal_video", normalVideo)
                                                startActivity(intent)
                                            }
                                        })
                                    }

                                    hideVideoContainer()
                                    // A successful load also hides a retry layout left over from
                                    // an earlier failure.
                                    hideGuardianLayout()
                                }
                            }
                        })
                )
            }
        }
    }

    private fun showVideoContainer() {
        binding?.loadingView?.isVisible = true
    }

    private fun showGuardianLayout() {
        // The first failure inflates firstStub and keeps it, and later failures only make it
        // visible again. Tapping it restarts loadVideo, which shows the spinner.
        if (guardianLayout == null) {
            val inflate = binding?.firstStub?.viewStub?.inflate() as ConstraintLayout?
            inflate?.let {
                guardianLayout = it
                it.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        loadVideo()
                        hideGuardianLayout()
                    }
                })
            }
        } else {
            guardianLayout?.isVisible = true
        }
    }
    //endregion
}
