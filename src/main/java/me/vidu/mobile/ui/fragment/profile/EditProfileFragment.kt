/*
 * Lets the user edit their own profile (avatar, nickname, biography, albums and up to six profile
 * videos) and submit the changes, or save a profile that is in review. Edits are held as drafts in
 * the fragment's fields, and the submit button and back-press dialog read them through the
 * isXChanged2 checks. Video slots start as six placeholders and are filled from the view model or
 * from the review state's JSON. Uploads and deletions go through UserInfoViewModel and
 * AlbumViewModel, and their LiveData observers update the slots or finish the activity. Album and
 * avatar edits come back through EventBus events.
 */
package me.vidu.mobile.ui.fragment.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.arasthel.spannedgridlayoutmanager.SpannedGridLayoutManager
import com.solrinix.aar.task.TaskUtil
import org.greenrobot.eventbus.Subscribe
import listener.ViewClickListener
import listener.TextChangeListener
import app.account.AccountManager
import app.binding.FrescoBindingAdapter
import app.upload.UploadEventStub
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.FileUtil
import app.util.VideoUtil
import app.screen.DensityUtil
import json.JsonUtils
import route.RouteConstants
import task.TaskCallback
import java.util.Collections
import java.util.UUID
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.video.ProfileVideoAdapter
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.dialog.NormalMenu
import me.vidu.mobile.bean.event.AvatarEvent
import me.vidu.mobile.bean.event.EditAlbumEvent
import me.vidu.mobile.bean.profile.ProfileReviewState
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.bean.video.ProfileVideo
import me.vidu.mobile.databinding.FragmentEditProfileBinding
import me.vidu.mobile.ui.activity.base.BaseActivity
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarMediaFragment
import me.vidu.mobile.view.base.DisableScrollSpannedGridLayoutManager
import me.vidu.mobile.view.base.SpaceItemDecoration
import me.vidu.mobile.viewmodel.album.AlbumViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import org.greenrobot.eventbus.ThreadMode
import com.arasthel.spannedgridlayoutmanager.SpanSize

class EditProfileFragment : ToolbarMediaFragment() {

    /**
     * Set in onViewCreated and read null-safely everywhere, so any view work before then does
     * nothing.
     */
    private var binding: FragmentEditProfileBinding? = null
    private var viewModelProvider: ViewModelProvider? = null
    private var albumViewModel: AlbumViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null

    /**
     * Comes from the arguments or the saved state. Most methods read it with !!, so it must be
     * non-null before any of them run.
     */
    private var profileReviewState: ProfileReviewState? = null

    /**
     * Draft values. Null means untouched, and each is sent on submit only when its isXChanged2
     * check is true.
     */
    private var nickName: String? = null
    private var biography: String? = null
    private var avatarPath: String? = null

    /**
     * Replaced whole by receiveEditAlbumEvent. Passed as JSON to the album screen so that screen
     * starts from the current draft.
     */
    private var addAlbumList: MutableList<Album>? = null
    private var deleteAlbumList: MutableList<Album>? = null

    /**
     * Index of the empty slot last tapped to add a video, or -1 when none is pending.
     */
    private var pendingVideoIndex = -1

    /**
     * Videos uploaded in this session. A discard deletes them, and entries leave this list when
     * the idList observer reports their ids removed.
     */
    private var deleteVideoList: MutableList<ProfileVideo>? = null
    /**
     * Published videos the user removed. Their ids are sent as the unpublish list on submit.
     */
    private var unpublishVideoList: MutableList<ProfileVideo>? = null

    /**
     * The grid's backing data. It always holds six entries after resetVideoSlots, and placeholders
     * have an empty videoUrl and id 0.
     */
    private val videoSlots = mutableListOf<ProfileVideo>()
    private var videoAdapter: ProfileVideoAdapter? = null
    /**
     * Baseline order of real video ids. isVideoOrderChanged compares the current slots against it.
     */
    private val originalVideoIds = mutableListOf<Int>()

    /**
     * Drag endpoints recorded by the touch callback. Both return to -1 after each release.
     */
    private var startDragPosition = -1
    private var endDragPosition = -1

    override fun getLogTag(): String = "EditProfileFragment"

    override fun getLayoutId(): Int = R.layout.fragment_edit_profile

    override fun isFullScreen(): Boolean = true

    override fun needsEventBus(): Boolean = true

    /**
     * Long-press drag-and-drop for the video grid. Dragging is disabled while in review, on
     * placeholders and when only one video exists, and a drop swaps two slots.
     */
    private val itemTouchCallback = object : ItemTouchHelper.Callback() {

        override fun getMovementFlags(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
        ): Int {
            // While in review nothing can be dragged. The same check guards onMove and
            // onSelectedChanged.
            if (profileReviewState!!.inReview()) {
                return makeMovementFlags(0, 0)
            }
            // -1 means the holder is no longer bound to an adapter position, so indexing
            // videoSlots with it would fail.
            if (current.absoluteAdapterPosition == -1) {
                return makeMovementFlags(0, 0)
            }
            // Placeholders are not draggable.
            if (videoSlots[current.absoluteAdapterPosition].videoUrl.isNullOrEmpty()) {
                return makeMovementFlags(0, 0)
            }
            // A single uploaded video cannot be reordered
            val videoCount = videoSlots.count { !it.videoUrl.isNullOrEmpty() }
            if (videoCount == 1) {
                return makeMovementFlags(0, 0)
            }
            return makeMovementFlags(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END,
                0
            )
        }

        override fun onMove(
            recyclerView: RecyclerView,
            current: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder,
        ): Boolean {
            if (profileReviewState!!.inReview()) {
                return false
            }
            // Only the latest target is kept, so a drag that passes several cells ends with the
            // last one hovered.
            endDragPosition = target.absoluteAdapterPosition
            logDebug("onMove -> mEndDragPosition($endDragPosition)")
            // Dropping onto a placeholder is refused, and the end position is cleared so the
            // release is logged as a failed swap.
            if (videoSlots[endDragPosition].videoUrl.isNullOrEmpty()) {
                endDragPosition = -1
                return false
            }
            return true
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, i: Int) {
        }

        override fun onSelectedChanged(holder: RecyclerView.ViewHolder?, i: Int) {
            super.onSelectedChanged(holder, i)
            if (profileReviewState!!.inReview()) {
                return
            }
            // A non-zero action state means a drag has begun, so the picked-up position is the
            // swap source.
            if (holder != null && i != 0) {
                startDragPosition = holder.absoluteAdapterPosition
            }
            // Drag released: apply the swap
            if (i == 0) {
                if (startDragPosition != -1 && endDragPosition != -1) {
                    logInfo(
                        "swap -> mStartDragPosition($startDragPosition) mEndDragPosition($endDragPosition)"
                    )
                    // Swaps only the two endpoints and leaves the rest in place. Dragging slot 0
                    // onto slot 3 exchanges those two videos, so the one from slot 3 now takes the
                    // large 2x2 cell.
                    Collections.swap(videoSlots, startDragPosition, endDragPosition)
                    videoAdapter?.notifyDataSetChanged()
                    refreshSubmitButton()
                } else {
                    logError(
                        "swap failed -> mStartDragPosition($startDragPosition) mEndDragPosition($endDragPosition)"
                    )
                }
                startDragPosition = -1
                endDragPosition = -1
            }
        }

        override fun isLongPressDragEnabled(): Boolean = true
    }

    /**
     * Order matters: the review state must be restored before anything reads it, the binding must
     * be set before the views, the adapter must exist before observers use it with !!, and the
     * provider must exist before either view model is fetched.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        restoreProfileReviewState(savedInstanceState)
        setTitleRes(R.string.profile_title)
        binding = getBinding() as? FragmentEditProfileBinding
        initViews()
        initVideoRecyclerView()
        initSubmitButton()
        initViewModelProvider()
        observeViewModels()
        initAlbumViewModel()
    }

    private fun initViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    /**
     * Registers observers for the user-info view model, then fills the grid from the review JSON
     * when in review or asks the view model to load the videos otherwise.
     */
    private fun observeViewModels() {
        viewModelProvider?.get(UserInfoViewModel::class.java)?.let { vm ->
            userInfoViewModel = vm
            // Each load rebuilds the six placeholders and takes the loaded ids as the new baseline
            // for order comparisons.
            vm.profileVideos.observe(viewLifecycleOwner) { data ->
                resetVideoSlots()
                originalVideoIds.clear()
                data?.videoList?.forEach { originalVideoIds.add(it.id) }
                updateVideoAdapter(data?.videoList)
            }
            // When real changes were pending, the review status is set and a tip is shown. When
            // nothing changed, the current slot order becomes the new baseline. In both cases the
            // drafts are then cleared.
            vm.reviewStarted.observe(viewLifecycleOwner) {
                if (!isReviewStateUnchanged()) {
                    profileReviewState?.status = 10
                    showSubmitSuccessTip()
                } else {
                    originalVideoIds.clear()
                    videoSlots.forEach { video ->
                        if (video.id != 0) {
                            originalVideoIds.add(video.id)
                        }
                    }
                }
                resetDraftState()
                refreshSubmitButton()
            }
            // Leaving review clears drafts, sets the status, rebuilds the item views from the
            // account values and reloads the videos from the view model.
            vm.reviewCleared.observe(viewLifecycleOwner) {
                resetDraftState()
                profileReviewState?.status = 20
                refreshSubmitButton()
                initViews()
                vm.loadProfileVideos()
            }
            // Removes each reported id from the adapter and from the session uploads, then appends
            // one placeholder. With five items left, its sort is 10 + 5 = 15.
            vm.idList.observe(viewLifecycleOwner) { idList ->
                for (id in idList.orEmpty()) {
                    val videoToRemove = videoAdapter!!.getItems().find { it.id == id }
                    if (videoToRemove != null) {
                        videoAdapter?.removeItem(videoToRemove)
                    }
                    deleteVideoList?.removeAll { it.id == id }
                }
                videoAdapter?.addItem(ProfileVideo().apply {
                    sort = 10 + (videoAdapter?.itemCount ?: 0)
                })
                refreshSubmitButton()
            }
            // This emission ends the discard flow started from the quit dialog or the album
            // observer.
            vm.idsCleared.observe(viewLifecycleOwner) {
                finishActivity()
            }
        }

        // In review the grid shows the videos stored in the review JSON instead of loading them
        // again.
        if (profileReviewState!!.inReview()) {
            resetVideoSlots()
            updateVideoAdapter(profileReviewState!!.profileJson.videoList)
        } else {
            userInfoViewModel?.loadProfileVideos()
        }
    }

    private fun initViews() {
        initAvatarItem()
        initNicknameItem()
        initIdItem()
        initAlbumItem()
        initBiographyInput()
    }

    /**
     * In review every editable item only shows the cancel-review tip. Otherwise this one opens the
     * album editor with the current drafts.
     */
    private fun initAlbumItem() {
        binding?.settingsFirst?.let { item ->
            item.setKey(R.string.edit_profile_album)
            item.showArrow()
            item.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (profileReviewState!!.inReview()) {
                        showCancelReviewTip()
                        return
                    }
                    FragmentContainer.start(
                        requireContext(), RouteConstants.albumEditRoute(),
                        StringBundle(
                            "add_album_list", JsonUtils.toJson(addAlbumList)
                        ), StringBundle("delete_album_list", JsonUtils.toJson(deleteAlbumList))
                    )
                }
            })
        }
    }

    private fun initAvatarItem() {
        binding?.settingsSecond?.let { item ->
            item.setKey(R.string.edit_profile_avatar)
            item.showArrow()
            // The icon view is inflated here and again in onCropResult, where it is rebound to the
            // local file after an avatar upload.
            val avatarView = binding?.settingsSecond?.inflateIcon()
            FrescoBindingAdapter.bindAvatarRequest(avatarView, getAvatarOrDefault(), 0f, 0f, 0f, 0f)
            item.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (profileReviewState!!.inReview()) {
                        showCancelReviewTip()
                        return
                    }
                    FragmentContainer.start(requireContext(), RouteConstants.avatarEditRoute())
                }
            })
        }
    }

    private fun initNicknameItem() {
        binding?.settingsFourth?.let { item ->
            item.setKey(R.string.edit_profile_fragment_nickname)
            item.setValue(getDisplayNameOrDefault())
            item.showArrow()
            item.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (profileReviewState!!.inReview()) {
                        showCancelReviewTip()
                        return
                    }
                    // Passes the value on display, so a second edit starts from the previous draft
                    // name.
                    showNicknameDialog(item.value)
                }
            })
        }
    }

    /**
     * Shows the account id only. It has no click handler.
     */
    private fun initIdItem() {
        binding?.settingsThird?.let { item ->
            item.setKey(R.string.edit_profile_id)
            item.setValue(AccountManager.userId)
        }
    }

    private fun initBiographyInput() {
        binding?.editText?.let { editText ->
            editText.addTextChangedListener(object : TextChangeListener() {
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    biography = s.toString()
                    refreshSubmitButton()
                }
            })
            editText.setText(getBiographyOrDefault())
        }
    }

    /**
     * The three getters prefer the non-empty value from the review JSON while in review and fall
     * back to AccountManager otherwise.
     */
    private fun getDisplayNameOrDefault(): String {
        if (profileReviewState!!.inReview() &&
            !profileReviewState!!.profileJson.displayName.isNullOrEmpty()
        ) {
            return profileReviewState!!.profileJson.displayName!!
        }
        return AccountManager.username
    }

    private fun getAvatarOrDefault(): String {
        if (profileReviewState!!.inReview() &&
            !profileReviewState!!.profileJson.avatar.isNullOrEmpty()
        ) {
            return profileReviewState!!.profileJson.avatar!!
        }
        return AccountManager.avatar
    }

    private fun getBiographyOrDefault(): String {
        if (profileReviewState!!.inReview() &&
            !profileReviewState!!.profileJson.biography.isNullOrEmpty()
        ) {
            return profileReviewState!!.profileJson.biography!!
        }
        return AccountManager.biography
    }

    private fun initVideoRecyclerView() {
        videoAdapter = ProfileVideoAdapter()
        videoAdapter!!.setItemClickListener(object : BaseAdapter.OnItemClickListener<ProfileVideo> {
            // Tapping a placeholder remembers its index and opens the picker menu. A filled slot
            // opens the delete menu only when it is not position 0 and its sort is not 10, so the
            // first video cannot be deleted this way.
            override fun onItemClick(v: View, d: ProfileVideo, i: Int) {
                if (profileReviewState!!.inReview()) {
                    showCancelReviewTip()
                    return
                }
                if (d.videoUrl.isNullOrEmpty()) {
                    pendingVideoIndex = i
                    showVideoMenu()
                } else if (i != 0 && d.sort != 10) {
                    showDeleteVideoMenu(d)
                }
            }
        })
        // A vertical grid with 4 spans. The lookup below gives position 0 a 2x2 cell, so two rows
        // hold one large and four small cells, which fits the six slots.
        val layoutManager: SpannedGridLayoutManager = DisableScrollSpannedGridLayoutManager(
            SpannedGridLayoutManager.Orientation.VERTICAL, 4
        )
        // The first video takes a 2x2 cell, the rest 1x1
        layoutManager.spanSizeLookup = SpannedGridLayoutManager.SpanSizeLookup {
            if (it == 0) SpanSize(2, 2) else SpanSize(1, 1)
        }
        binding?.recyclerView?.let { recyclerView ->
            val layoutParams = recyclerView.layoutParams as LinearLayout.LayoutParams
            // Height is (screenWidth - 48dp) / 2 + 16dp. On a 1080px screen at density 3 that is
            // (1080 - 144) / 2 + 48 = 516px.
            layoutParams.height =
                (DeviceUtil.getScreenWidthPx() - DensityUtil.dpToPx(48f)) / 2 + DensityUtil.dpToPx(
                    16f
                )
            recyclerView.layoutParams = layoutParams
            recyclerView.addItemDecoration(
                SpaceItemDecoration(
                    DensityUtil.dpToPx(8f),
                    DensityUtil.dpToPx(16f),
                    DensityUtil.dpToPx(8f),
                    0
                )
            )
            recyclerView.layoutManager = layoutManager
            // A change duration of 0 keeps notifyDataSetChanged after a swap from cross-fading the
            // cells.
            recyclerView.itemAnimator?.changeDuration = 0
            recyclerView.adapter = videoAdapter
            ItemTouchHelper(itemTouchCallback).attachToRecyclerView(recyclerView)
        }
    }

    /**
     * In review the button is enabled at once and submits the review. Otherwise it starts disabled
     * until refreshSubmitButton sees a draft change.
     */
    private fun initSubmitButton() {
        binding?.textView?.let { button ->
            button.setText(
                getString(
                    if (profileReviewState!!.inReview()) {
                        R.string.edit_profile_save_review
                    } else {
                        R.string.common_submit
                    }
                )
            )
            button.isEnabled = profileReviewState!!.inReview()
            button.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (profileReviewState!!.inReview()) {
                        userInfoViewModel?.submitReview(button.context)
                    } else {
                        submitChanges()
                    }
                }
            })
        }
    }

    /**
     * True only when no video, nickname, avatar, biography or album draft exists. The
     * reviewStarted observer uses it to choose between the success tip and resetting the baseline.
     */
    private fun isReviewStateUnchanged(): Boolean {
        return !isVideoOrderChanged() && !hasDeleteVideos() && !hasUnpublishVideos() && !isNickNameChanged2() && !isAvatarChanged2() && !isBiographyChanged2() && !isAlbumChanged2()
    }

    private fun showCancelReviewTip() {
        DialogUtil.createNormalDialog(
            requireContext(), getString(R.string.common_tips), getString(
                R.string.edit_profile_fragment_cancel_review_tip
            ), getString(R.string.common_get_it), isNegativeButtonHidden = true
        )
    }

    /**
     * The arguments take precedence. The saved state is used only when the arguments hold no
     * review state.
     */
    private fun restoreProfileReviewState(savedInstanceState: Bundle?) {
        profileReviewState =
            arguments?.getSerializable("PROFILE_REVIEW_STATE") as? ProfileReviewState
        if (profileReviewState == null) {
            savedInstanceState?.let {
                profileReviewState =
                    it.getSerializable("PROFILE_REVIEW_STATE") as? ProfileReviewState
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        profileReviewState?.let { outState.putSerializable("PROFILE_REVIEW_STATE", it) }
    }

    /**
     * Returns false when either list is empty. Otherwise it serializes both id lists, skipping
     * placeholders with id 0, and compares them, so a baseline [5, 7] against current slots [7, 5]
     * counts as changed.
     */
    private fun isVideoOrderChanged(): Boolean {
        if (videoSlots.isEmpty() || originalVideoIds.isEmpty()) {
            return false
        }
        val originalIds = JsonUtils.toJson(originalVideoIds)
        val currentIds = mutableListOf<Int>()
        videoSlots.forEach { video ->
            if (video.id != 0) {
                currentIds.add(video.id)
            }
        }
        return originalIds != JsonUtils.toJson(currentIds)
    }

    private fun resetVideoSlots() {
        videoSlots.clear()
        // Six empty placeholders, sorted from 10 upwards
        for (i in 0 until 6) {
            videoSlots.add(ProfileVideo().apply {
                sort = i + 10
            })
        }
    }

    private fun showSubmitSuccessTip() {
        DialogUtil.createNormalDialog(
            requireContext(), getString(R.string.common_tips), getString(
                R.string.edit_profile_fragment_submit_review_success_tip
            ), getString(R.string.common_get_it), isNegativeButtonHidden = true
        )
    }

    private fun showVerticalVideoTip() {
        DialogUtil.createNormalDialog(
            requireContext(), getString(R.string.common_tips), getString(
                R.string.common_not_allow_vertical_video
            ), getString(R.string.common_get_it), isNegativeButtonHidden = true
        )
    }

    /**
     * Sends only the changed fields. Unchanged text fields and empty id lists are sent as empty
     * strings, while the video list is always sent, holding only filled slots in grid order.
     */
    private fun submitChanges() {
        val addAlbumIds = mutableListOf<Int>()
        addAlbumList?.forEach { addAlbumIds.add(it.id) }
        val deleteAlbumIds = mutableListOf<Int>()
        deleteAlbumList?.forEach { deleteAlbumIds.add(it.id) }
        val videosToSubmit = mutableListOf<ProfileVideo>()
        for (i in videoSlots) {
            val slot: ProfileVideo = i
            if (!slot.videoUrl.isNullOrEmpty()) {
                videosToSubmit.add(slot)
            }
        }
        if (!videosToSubmit.isEmpty()) {
            // Renumbers the kept videos by position, so three videos get sorts 10, 11 and 12
            // whatever their slots were.
            for (i in videosToSubmit.indices) {
                val video = videosToSubmit[i]
                if (i == 0) {
                    video.sort = 10
                } else {
                    video.sort = i + 10
                }
            }
        }
        val unpublishIds = mutableListOf<Int>()
        unpublishVideoList?.forEach { unpublishIds.add(it.id) }
        userInfoViewModel?.saveProfile(
            requireContext(),
            if (isNickNameChanged2()) nickName!! else "",
            if (isAvatarChanged2()) avatarPath!! else "",
            if (isBiographyChanged2()) biography!! else "",
            if (addAlbumIds.isEmpty()) "" else JsonUtils.toJson(addAlbumIds),
            if (deleteAlbumIds.isEmpty()) "" else JsonUtils.toJson(deleteAlbumIds),
            JsonUtils.toJson(videosToSubmit),
            if (unpublishIds.isEmpty()) "" else JsonUtils.toJson(unpublishIds)
        )
    }

    /**
     * Copies at most the first five videos into slots 0 to 4. With seven videos count is 4, and
     * with three it is 2, so slots 0 to 2 are filled. Slot 5 stays a placeholder either way.
     */
    private fun updateVideoAdapter(videos: List<ProfileVideo>?) {
        if (!videos.isNullOrEmpty()) {
            val maxAllowed = 5
            val count = if (videos.size >= maxAllowed) maxAllowed - 1 else videos.size - 1
            for (i in 0..count) {
                videoSlots[i] = videos[i]
            }
        }
        videoAdapter?.updateList(videoSlots)
    }

    private fun showDeleteVideoMenu(video: ProfileVideo) {
        val options = mutableListOf<NormalMenu>()
        options.add(NormalMenu(getString(R.string.common_delete), R.color.common_red))
        DialogUtil.createNormalMenu(
            requireContext(), options, object : BaseAdapter.OnItemClickListener<NormalMenu> {
                override fun onItemClick(v: View, d: NormalMenu, i: Int) {
                    // A published video is only marked for unpublishing and swapped for a trailing
                    // placeholder locally. An unpublished one is deleted through the view model
                    // right away, and the idList observer then updates the grid.
                    if (video.isPublished) {
                        if (unpublishVideoList == null) {
                            unpublishVideoList = ArrayList<ProfileVideo>()
                        }
                        unpublishVideoList?.add(video)
                        videoAdapter?.removeItem(video)
                        videoAdapter?.addItem(ProfileVideo().apply {
                            sort = 10 + (videoAdapter?.itemCount ?: 0)
                        })
                        refreshSubmitButton()
                    } else {
                        userInfoViewModel?.removeItems(
                            requireContext(),
                            mutableListOf(video.id), false
                        )
                    }
                }
            }
        )
    }

    private fun showNicknameDialog(currentName: String) {
        DialogUtil.showEditTextDialog(
            requireContext(),
            getString(R.string.edit_profile_fragment_nickname),
            currentName,
            getString(R.string.common_confirm),
            null,
            getString(R.string.common_cancel),
            null,
            object : DialogUtil.InputCallback {
                override fun onResult(result: Any?) {
                    // Trims every character at or below a space from both ends before checking
                    // length. "  abcdef  " becomes "abcdef", which has 6 characters and is
                    // accepted, while "abc" is rejected with a toast.
                    val name = result.toString().trim { it <= ' ' }
                    if (name.length >= 6 && name.length <= 20) {
                        nickName = name
                        binding?.settingsFourth?.setValue(nickName!!)
                        refreshSubmitButton()
                    } else {
                        toastResource(R.string.profile_name_validate)
                    }
                }
            })
    }

    /**
     * Submit sends the drafts. Discard first deletes what this session already uploaded, albums
     * before videos, and finishes the activity only when nothing is left to delete.
     */
    private fun showQuitDialog() {
        DialogUtil.createNormalDialog(
            requireContext(),
            getString(R.string.common_tips),
            getString(R.string.edit_profile_fragment_quit_tip),
            getString(R.string.common_submit),
            View.OnClickListener { submitChanges() },
            getString(R.string.common_discard),
            View.OnClickListener {
                // Discarding removes already uploaded but unsaved albums or videos first
                if (!addAlbumList.isNullOrEmpty()) {
                    val albumIds = mutableListOf<Int>()
                    addAlbumList?.forEach { albumIds.add(it.id) }
                    // The albumIds observer in initAlbumViewModel continues this chain by deleting
                    // the session videos or finishing.
                    albumViewModel?.requestAlbumsById(requireContext(), albumIds)
                } else if (!deleteVideoList.isNullOrEmpty()) {
                    val videoIds = mutableListOf<Int>()
                    deleteVideoList?.forEach { videoIds.add(it.id) }
                    userInfoViewModel?.removeItems(requireContext(), videoIds, true)
                } else {
                    finishActivity()
                }
            }
        )
    }

    /**
     * While in review the screen always closes without asking, even with drafts pending.
     */
    override fun onBackPressed() {
        if (isDataChanged() && !profileReviewState!!.inReview()) {
            showQuitDialog()
        } else {
            finishActivity()
        }
    }

    /**
     * Also reached through receiveAvatarEvent. The listener's result is cast to String and kept as
     * avatarPath, and the avatar shows the cropped local file until the screen is rebuilt.
     */
    override fun onCropResult(uri: Uri) {
        super.onCropResult(uri)
        val path = FileUtil.getFilePath(requireContext(), uri)
        // Stops when the Uri cannot be resolved to a file path, so no upload starts.
        if (path.isNullOrEmpty()) {
            logError("handleCropResult failed -> path is null")
            return
        }
        val task = UploadTask().setActivity(
            activity as BaseActivity
        ).setId(UUID.randomUUID().toString()).setFileType(21).setLocalPath(path)
        task.setListener(object : UploadEventStub() {
            override fun abort(result: Any?) {
                avatarPath = result as String
                val avatarView = binding?.settingsSecond?.inflateIcon()
                FrescoBindingAdapter.bindAvatarRequest(avatarView, "file://$path", 0f, 0f, 0f, 0f)
                refreshSubmitButton()
            }
        })
        task.start()
    }

    override fun onVideoResult(isCamera: Boolean, uri: Uri) {
        super.onVideoResult(isCamera, uri)
        // Resolving the path and reading the video's ratio run in the background. A null result
        // means rejected or unresolved, and onSuccess then does nothing.
        TaskUtil.execute(getScope(), object : TaskCallback<String?> {
            override fun doInBackground(): String? {
                val path = FileUtil.getFilePath(requireContext(), uri)
                if (path.isNullOrEmpty()) {
                    return null
                }
                // A ratio of 1.0 or more is rejected. The tip is posted to the UI thread because
                // dialogs cannot be shown from the background thread.
                if (VideoUtil.getVideoInfo(path).ratio >= 1.0f) {
                    runOnUiThread { showVerticalVideoTip() }
                    return null
                }
                return path
            }

            override fun onSuccess(result: String?) {
                if (result.isNullOrEmpty()) {
                    return
                }
                // Copied before the upload starts, so the callback uses this index even though
                // pendingVideoIndex may change while the upload runs.
                val slot = pendingVideoIndex
                UploadTask().setActivity(getBaseActivity()).setId(UUID.randomUUID().toString())
                    .setFileType(34).setLocalPath(result)
                    .setListener(object : UploadEventStub() {
                        // slot is the one tapped when the upload started.
                        // The sort is index + 10, so slot 2 gets 12. The upload is recorded in
                        // deleteVideoList so a discard can remove it from the server.
                        override fun abort(result: Any?) {
                            // Put the uploaded video into the slot that was tapped
                            val video = result as ProfileVideo
                            video.sort = slot + 10
                            val adapter = videoAdapter
                            if (adapter != null) {
                                // Replaces the placeholder in the adapter by index.
                                adapter[slot] = video
                            }
                            pendingVideoIndex = -1
                            if (deleteVideoList == null) {
                                deleteVideoList = ArrayList<ProfileVideo>()
                            }
                            deleteVideoList?.add(video)
                            refreshSubmitButton()
                        }
                    }).start()
            }
        })
    }

    /**
     * Any session upload or unpublish counts as a change, as does a reordering.
     */
    private fun hasAnyVideoChange(): Boolean {
        return hasDeleteVideos() || hasUnpublishVideos() || isVideoOrderChanged()
    }

    private fun isAlbumChanged2(): Boolean {
        return !addAlbumList.isNullOrEmpty() || !deleteAlbumList.isNullOrEmpty()
    }

    /**
     * Any uploaded avatar counts, even one that matches the current avatar.
     */
    private fun isAvatarChanged2(): Boolean {
        return !avatarPath.isNullOrEmpty()
    }

    /**
     * An empty biography never counts as a change, so clearing the text alone cannot be submitted.
     */
    private fun isBiographyChanged2(): Boolean {
        return !biography.isNullOrEmpty() && biography != AccountManager.biography
    }

    /**
     * Each check is computed once for the log line, but the return value calls four of the checks
     * again.
     */
    private fun isDataChanged(): Boolean {
        val nickNameChanged = isNickNameChanged2()
        val avatarChanged = isAvatarChanged2()
        val biographyChanged = isBiographyChanged2()
        val albumChanged = isAlbumChanged2()
        val videoChanged = hasAnyVideoChange()
        logInfo(
            "isDataChanged -> isNickNameChanged(" + nickNameChanged + ") isAvatarChanged(" + avatarChanged + ") isBiographyChanged(" + biographyChanged + ") isAlbumChanged(" + albumChanged + ") isVideoChanged(" + videoChanged + ")"
        )
        return isNickNameChanged2() || isAvatarChanged2() || isBiographyChanged2() || isAlbumChanged2() || videoChanged
    }

    /**
     * A draft equal to the account's current username is not a change.
     */
    private fun isNickNameChanged2(): Boolean {
        return !nickName.isNullOrEmpty() && nickName != AccountManager.username
    }

    private fun hasDeleteVideos(): Boolean {
        return !deleteVideoList.isNullOrEmpty()
    }

    private fun hasUnpublishVideos(): Boolean {
        return !unpublishVideoList.isNullOrEmpty()
    }

    private fun initAlbumViewModel() {
        viewModelProvider?.get(AlbumViewModel::class.java)?.let { vm ->
            albumViewModel = vm
            // Runs after discarded albums are deleted. It drops their ids from addAlbumList, then
            // deletes the session videos if any exist or finishes the activity.
            vm.albumIds.observe(viewLifecycleOwner) { idList ->
                for (id in idList) {
                    addAlbumList?.removeAll { it.id == id }
                }
                if (!deleteVideoList.isNullOrEmpty()) {
                    val videoIds = mutableListOf<Int>()
                    deleteVideoList?.forEach { videoIds.add(it.id) }
                    userInfoViewModel?.removeItems(requireContext(), videoIds, true)
                } else {
                    finishActivity()
                }
            }
        }
    }

    /**
     * Called after every draft change. The button is enabled when any draft differs or while in
     * review, and the label is recomputed because the review state can change while the screen is
     * open.
     */
    private fun refreshSubmitButton() {
        binding?.textView?.let { button ->
            val enable = isDataChanged() || profileReviewState!!.inReview()
            button.isEnabled = enable
            button.setText(
                getString(
                    if (profileReviewState!!.inReview()) {
                        R.string.edit_profile_save_review
                    } else {
                        R.string.common_submit
                    }
                )
            )
        }
    }

    /**
     * Nulls the scalar drafts and clears the lists in place, so the lists stay non-null once
     * created.
     */
    private fun resetDraftState() {
        nickName = null
        avatarPath = null
        biography = null
        addAlbumList?.clear()
        deleteAlbumList?.clear()
        deleteVideoList?.clear()
        unpublishVideoList?.clear()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAvatarEvent(event: AvatarEvent) {
        logInfo("receive AvatarEvent -> $event")
        onCropResult(event.uri)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveEditAlbumEvent(event: EditAlbumEvent) {
        logInfo("receive EditAlbumEvent -> $event")
        addAlbumList = event.addAlbumList
        deleteAlbumList = event.deleteAlbumList
        refreshSubmitButton()
    }

    companion object
}
