/*
 * Collects the profile fields, four album photos and phone binding an anchor application needs,
 * and only lets it be submitted once every one is filled. onCreate seeds each field from
 * AccountManager. Text watchers, the date picker, media callbacks and the bind-phone event update
 * those fields and then call updateSubmitButton, which recolours the submit view and reports
 * completeness. A submit click saves basic info through UserInfoViewModel. Its profileSaved
 * emission triggers ApplyViewModel.requestApply, whose result opens the success route and
 * finishes. selectedPhotoIndex is shared between the pick handlers and handleCropResult to decide
 * where an upload lands.
 */
package me.vidu.mobile.ui.activity.apply

import app.account.AccountManager
import activitystack.ActivityStack
import android.app.DatePickerDialog
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import task.TaskCallback
import com.solrinix.aar.task.TaskUtil
import app.screen.DensityUtil
import helper.ActivityHelper
import java.util.Calendar
import java.util.UUID
import listener.TextChangeListener
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.bean.anchor.AnchorInfoErrorCode
import me.vidu.mobile.bean.bundle.IntBundle
import me.vidu.mobile.bean.event.AvatarEvent
import me.vidu.mobile.bean.event.BindPhoneEvent
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.bean.video.ProfileVideo
import me.vidu.mobile.databinding.ActivityApplyAnchorBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.activity.base.MediaActivity
import me.vidu.mobile.utils.DateUtil
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.viewmodel.ApplyViewModel
import me.vidu.mobile.viewmodel.album.AlbumViewModel
import me.vidu.mobile.viewmodel.userinfo.UserInfoViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.RouteConstants
import app.upload.UploadEventStub
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.FileUtil
import app.util.VideoUtil

class ApplyAnchorActivity : MediaActivity() {
    private var binding2: ActivityApplyAnchorBinding? = null
    private var albumViewModel: AlbumViewModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    private var applyViewModel: ApplyViewModel? = null
    private var viewModelProvider: ViewModelProvider? = null
    /**
     * Which slot the next cropped image belongs to: 0 is the avatar, 1 to 4 are album slots, and
     * -1 (the start value) matches neither branch in handleCropResult, so the image is ignored.
     */
    private var selectedPhotoIndex: Int = -1
    private var albumAdapter: BaseAdapter<Album>? = null
    // "2131231249" is the placeholder drawable id marking a slot that has no uploaded photo yet
    private var albumList: MutableList<Album> = mutableListOf<Album>(Album("2131231249"), Album("2131231249"), Album("2131231249"), Album("2131231249"))
    /**
     * Shown in an inflated banner when present; read from the intent first and from saved state
     * second, and written back in onSaveInstanceState.
     */
    private var rejectReason: String? = null

    /**
     * The fields below mirror the form; updateSubmitButton treats an empty or null value in any of
     * them as incomplete.
     */
    private var nickname: String? = null
    private var avatarUrl: String? = null
    private var videoUrl: String? = null
    private var birthday: String? = null
    private var signature: String? = null
    /**
     * Starts true but is overwritten by refreshPhoneStatus during onCreate before the submit state
     * is ever evaluated.
     */
    private var phoneBound: Boolean = true

    override val logTag: String
        get() = "ApplyAnchorActivity"

    override val layoutId: Int
        get() = R.layout.activity_apply_anchor

    override fun usesEventBus(): Boolean = true

    protected override fun onCreate(savedInstanceState: Bundle?) {
        // Clears the activity stack before the base class sets this activity up.
        ActivityStack.clearAll()
        super.onCreate(savedInstanceState)
        ActivityHelper.setupWindow(this)
        // Must run before showRejectReason, which only inflates the banner when this leaves
        // rejectReason non-empty.
        restoreRejectReason(savedInstanceState)
        binding2 = super.getBinding() as ActivityApplyAnchorBinding?
        binding2?.errorCode = AnchorInfoErrorCode()
        binding2?.arrowIcon?.setOnClickListener(object : ViewClickListener() {
            public override fun onClick(v: View) {
                finish()
            }
        })
        binding2?.helpText?.setText(getString(R.string.label_apply_anchor_help, AccountManager.serial))
        showRejectReason()
        initNickname()
        initAvatar()
        initVideo()
        initSignature()
        initBirthday()
        refreshPhoneStatus()
        bindSubmitClick()
        // The provider must exist before the observe calls, which return without doing anything
        // while it is null. observeApply runs before observeUserInfo so applyViewModel is already
        // set when profileSaved fires.
        createViewModelProvider()
        observeAlbums()
        observeApply()
        observeUserInfo()
    }

    private fun restoreRejectReason(savedInstanceState: Bundle?) {
        rejectReason = getIntent().getStringExtra("reject_reason")
        // The intent extra wins; saved state is only consulted on recreation when the intent
        // carries no reason.
        if (TextUtils.isEmpty(rejectReason) && savedInstanceState != null) {
            rejectReason = savedInstanceState.getString("reject_reason")
        }
    }

    private fun showRejectReason() {
        if (!TextUtils.isEmpty(rejectReason)) {
            // The stub is inflated only on this path, so no banner view exists when there is no
            // reject reason.
            val textView = binding2?.errorStub?.viewStub?.inflate() as CustomTextView?
            textView?.text = getString(R.string.label_apply_anchor_tip_reject_reason, rejectReason)
        }
    }

    private fun initNickname() {
        var nickname = AccountManager.username
        val nicknamePrefix = "guest"
        // Names starting with "guest" or "Guest" are treated as unset and cleared, so the user
        // must type a real nickname before submitting.
        if (!TextUtils.isEmpty(nickname)) {
            if (nickname!!.startsWith(nicknamePrefix)) {
                nickname = ""
            } else if (nickname.startsWith("Guest")) {
                nickname = ""
            }
        }
        this.nickname = nickname
        // The nickname is shown and edited in the view bound as birthdayEdit; the watcher is
        // attached before setText so the initial text also passes through it.
        binding2?.birthdayEdit?.apply {
            addTextChangedListener(nicknameWatcher)
            this.setText(nickname)
        }
    }

    private val nicknameWatcher = object : TextChangeListener() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Trimmed, so a nickname of only spaces becomes empty and keeps the submit button
            // disabled.
            nickname = s.toString().trim()
            updateSubmitButton()
        }
    }

    private fun initAvatar() {
        avatarUrl = AccountManager.avatar
        if (!TextUtils.isEmpty(avatarUrl)) {
            // An avatar URL containing "default-avatar-female" counts as no avatar, so the user
            // has to pick one.
            if (avatarUrl!!.contains("default-avatar-female")) {
                avatarUrl = ""
            }
        }
        binding2?.setAvatar(if (TextUtils.isEmpty(avatarUrl)) "2131231249" else avatarUrl)
        binding2?.avatarImage?.setOnClickListener(object : ViewClickListener() {
            public override fun onClick(v: View) {
                // Marks the avatar as the target, so the crop result returned through AvatarEvent
                // is uploaded as the avatar.
                selectedPhotoIndex = 0
                FragmentContainer.start(this@ApplyAnchorActivity, RouteConstants.avatarPickRoute())
            }
        })
    }

    private fun initVideo() {
        videoUrl = AccountManager.video
        binding2?.setVideo(if (TextUtils.isEmpty(videoUrl)) "2131231249" else videoUrl)
        binding2?.videoImage?.setOnClickListener(object : ViewClickListener() {
            public override fun onClick(v: View) {
                showVideoSourceMenu()
            }
        })
    }

    private fun initSignature() {
        // The watcher is attached before setText, so the initial biography also updates signature
        // and the submit state.
        signature = AccountManager.biography
        binding2?.biographyEdit?.apply {
            addTextChangedListener(signatureWatcher)
            this.setText(signature)
        }
    }

    private val signatureWatcher = object : TextChangeListener() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            signature = s.toString().trim()
            updateSubmitButton()
        }
    }

    private fun initBirthday() {
        birthday = AccountManager.birthday
        if (TextUtils.isEmpty(birthday)) {
            // Falls back to today's date, so birthday is never empty after this and the form
            // treats it as filled.
            birthday = DateUtil.getCurrentDate()
        }
        // The birthday is displayed in the view bound as biographyHint, and tapping it opens the
        // picker.
        binding2?.biographyHint?.apply {
            this.text = birthday
            this.setOnClickListener(object : ViewClickListener() {
                public override fun onClick(v: View) {
                    showBirthdayPicker()
                }
            })
        }
    }

    fun showBirthdayPicker() {
        // Builds a zero-padded yyyy-MM-dd string from the picker's zero-based month. For example,
        // year 1999, month 2 and day 5 give "1999-03-05".
        val listener = DatePickerDialog.OnDateSetListener { view, year, month, dayOfMonth ->
            birthday = year.toString() +
                (if (month + 1 < 10) "-0" else "-") + (month + 1) +
                (if (dayOfMonth >= 10) "-" else "-0") + dayOfMonth
            binding2?.biographyHint?.text = birthday
            updateSubmitButton()
        }
        if (TextUtils.isEmpty(birthday)) {
            val calendar = Calendar.getInstance()
            // With no stored birthday, the picker opens on the same day eighteen years back.
            val year = calendar.get(Calendar.YEAR) - 18
            val month = calendar.get(Calendar.MONTH)
            val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)
            DatePickerDialog(this, listener, year, month, dayOfMonth).show()
        } else {
            // Expects the yyyy-MM-dd form produced above; the month is reduced by one because the
            // picker's months are zero-based.
            val dateArray = birthday!!.split("-")
            DatePickerDialog(this, listener, dateArray[0].toInt(), dateArray[1].toInt() - 1, dateArray[2].toInt()).show()
        }
    }

    private fun refreshPhoneStatus() {
        // Bound means a non-empty phone number on the account; this flag also gates
        // updateSubmitButton.
        phoneBound = AccountManager.phoneNumber.length > 0
        binding2?.cancelText?.apply {
            if (phoneBound) {
                text = getString(R.string.btn_bound_apply_anchor)
                background = AppCompatResources.getDrawable(this@ApplyAnchorActivity, R.drawable.radius_0_button_light_grey)
                setTextColor(getColorCompat(R.color.COMMON_TEXT_2))
            } else {
                text = getString(R.string.btn_unbound_apply_anchor)
                background = AppCompatResources.getDrawable(this@ApplyAnchorActivity, R.drawable.linear_primary_btn_star_3_end_a)
                setTextColor(Color.WHITE)
            }
            this.setOnClickListener(object : ViewClickListener() {
                public override fun onClick(v: View) {
                    // When a phone is already bound the button only shows its state; otherwise it
                    // opens the bind-phone screen with request code 1004. BindPhoneEvent later
                    // re-runs this method.
                    if (!phoneBound) {
                        FragmentContainer.start(this@ApplyAnchorActivity, RouteConstants.bindPhoneRoute(), IntBundle("request_code_for_otp", 1004))
                    }
                }
            })
        }
    }

    private fun showVerticalVideoTip() {
        val title = getString(R.string.common_tips)
        val message = getString(2131886270)
        val btnCancel = getString(R.string.common_get_it)
        // Shown when a picked video fails the ratio check in handleVideo; it offers only a dismiss
        // button.
        DialogUtil.createNormalDialog(this, title, message, btnCancel, null, "", null, false, true)
    }

    private fun createViewModelProvider() {
        viewModelProvider = ViewModelProvider(this)
    }

    private fun observeAlbums() {
        viewModelProvider?.let {
            it.get(AlbumViewModel::class.java)?.let {
                albumViewModel = it
                // Each album emission rebuilds the grid through initUploadAlbum.
                albumViewModel!!.albums.observe(this) { results -> initUploadAlbum(results) }
                albumViewModel!!.fetchAlbumPage(1, 4)
            }
        }
    }

    private fun initUploadAlbum(list: List<Album>?) {
        if (!list.isNullOrEmpty()) {
            // Copies at most four URLs into the fixed slots. A list of 2 fills slots 0 and 1 and
            // leaves slots 2 and 3 as placeholders; a list of 6 fills all four.
            val minIndex = if (list!!.size >= 4) 3 else list.size - 1
            (0..minIndex).forEach { index ->
                albumList[index].url = list[index].url
            }
        }
        albumAdapter = BaseAdapter(R.layout.item_upload_album)
        albumAdapter?.setItemClickListener(object : BaseAdapter.OnItemClickListener<Album> {
            override fun onItemClick(v: View, d: Album, position: Int) {
                // Album positions are shifted by one because index 0 of selectedPhotoIndex is
                // reserved for the avatar.
                selectedPhotoIndex = position + 1
                showImageSourceMenu()
            }
        })
        // Spacing math in pixels: recyclerSpace is a third of the width left after four items, and
        // recyclerColumnWidth is a quarter of the grid width.
        val recyclerWidth = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(82f)
        val recyclerItemWidth = recyclerWidth - DensityUtil.dpToPx(216f)
        val recyclerSpace = recyclerItemWidth / 3
        val recyclerColumnWidth = recyclerWidth.toFloat() / 4f
        val spaceList = IntArray(4)
        val gridLayoutManager = GridLayoutManager(this, 4)
        binding2?.recyclerList?.apply {
            layoutManager = gridLayoutManager
            // Each item's left offset is computed once from the previous item's offset so the columns spread evenly
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val itemPosition = parent.getChildLayoutPosition(view)
                    if (itemPosition == 0) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        if (spaceList[itemPosition] == 0) {
                            // Offset for position i equals recyclerSpace minus (column width minus
                            // the 54dp item minus the offset of i-1). For example, with a grid
                            // width of 1008, 216dp as 648 and 54dp as 162, recyclerSpace is 120
                            // and the column is 252. The offsets are then 30, 60 and 90 for
                            // positions 1 to 3.
                            spaceList[itemPosition] = (recyclerSpace -
                                (recyclerColumnWidth - DensityUtil.dpToPx(54f) - spaceList[itemPosition - 1])).toInt()
                        }
                        outRect.set(spaceList[itemPosition], 0, 0, 0)
                    }
                }
            })
            adapter = albumAdapter
        }
        // Shows albumList, placeholders included, and then re-evaluates the submit state against
        // the updated slots.
        albumAdapter?.updateList(albumList)
        updateSubmitButton()
    }

    private fun observeApply() {
        viewModelProvider?.let {
            it.get(ApplyViewModel::class.java)?.let {
                applyViewModel = it
                applyViewModel!!.resultData.observe(this) { result ->
                    FragmentContainer.start(this, RouteConstants.applySuccessRoute())
                    finish()
                }
            }
        }
    }

    private fun observeUserInfo() {
        viewModelProvider?.let {
            it.get(UserInfoViewModel::class.java)?.let {
                userInfoViewModel = it
                userInfoViewModel!!.anchorError.observe(this) { code ->
                    binding2?.errorCode = code
                }
                userInfoViewModel!!.profileSaved.observe(this) { result ->
                    applyViewModel?.requestApply(
                        this@ApplyAnchorActivity, binding2?.nicknameEdit?.text?.toString() ?: ""
                    )
                }
            }
        }
    }

    private fun bindSubmitClick() {
        binding2?.biographyTitle?.setOnClickListener(object : ViewClickListener() {
            public override fun onClick(v: View) {
                // Saving is attempted only when updateSubmitButton reports completeness, which
                // guarantees these fields are non-empty and therefore non-null for the !!
                // assertions.
                if (updateSubmitButton()) {
                    userInfoViewModel?.saveBasicInfo(
                        this@ApplyAnchorActivity, nickname!!, avatarUrl!!, videoUrl!!, signature!!, birthday!!
                    )
                }
            }
        })
    }

    private fun updateSubmitButton(): Boolean {
        // Any slot still holding the placeholder id means the album is incomplete, so the form
        // cannot be submitted until all four slots change.
        val albumUploaded = !albumList.any { it.url == "2131231249" }
        val completed = !TextUtils.isEmpty(nickname)
            && !TextUtils.isEmpty(avatarUrl)
            && !TextUtils.isEmpty(videoUrl)
            && albumUploaded
            && !TextUtils.isEmpty(signature)
            && !TextUtils.isEmpty(birthday)
            && phoneBound
        // The view bound as biographyTitle acts as the submit button; only its look changes here,
        // and the click handler re-checks completeness itself.
        binding2?.biographyTitle?.apply {
            if (completed) {
                background = AppCompatResources.getDrawable(
                    this@ApplyAnchorActivity, R.drawable.linear_primary_btn_star_3_end_a
                )
                setTextColor(Color.WHITE)
            } else {
                background = AppCompatResources.getDrawable(
                    this@ApplyAnchorActivity, R.drawable.radius_30_light_grey_fix
                )
                setTextColor(getColorCompat(R.color.COMMON_TEXT_6))
            }
        }
        return completed
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAvatarEvent(event: AvatarEvent) {
        logInfo("receive AvatarEvent -> $event")
        // Routes the picked avatar or album image into the shared crop handling below.
        handleCropResult(event.uri)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveBindPhoneEvent(event: BindPhoneEvent) {
        logInfo("receiveBindPhoneEvent")
        // Re-reads the phone number after binding, which restyles the bind button and can enable
        // submitting.
        refreshPhoneStatus()
        updateSubmitButton()
    }

    override fun handleCropResult(uri: Uri) {
        super.handleCropResult(uri)
        logDebug("mCurrentClickPhotoIndex -> $selectedPhotoIndex")
        val uploadPath = FileUtil.getFilePath(this, uri)
        // A URI that cannot be resolved to a file path is dropped with a warning and nothing is
        // uploaded.
        if (TextUtils.isEmpty(uploadPath)) {
            logWarn("handleCropResult failed -> path is null")
            return
        }
        if (selectedPhotoIndex == 0) {
            UploadTask()
                .setActivity(this)
                .setId(UUID.randomUUID().toString())
                .setFileType(21)
                .setLocalPath(uploadPath!!)
                .setListener(object : UploadEventStub() {
                    // The upload's result arrives through abort and is cast to the remote avatar
                    // URL. The preview uses the local file, and the remote URL is sent to the
                    // profile.
                    public override fun abort(result: Any?) {
                        avatarUrl = result as String
                        binding2?.setAvatar("file://" + uploadPath)
                        userInfoViewModel?.updateAvatar(avatarUrl!!)
                        updateSubmitButton()
                    }
                }).start()
        } else if (selectedPhotoIndex >= 1 && selectedPhotoIndex < 5) {
            // The slot is captured now, so a later tap that changes selectedPhotoIndex cannot
            // redirect this upload's result.
            val photoIndex = selectedPhotoIndex
            UploadTask()
                .setActivity(this)
                .setId(UUID.randomUUID().toString())
                .setFileType(22)
                .setLocalPath(uploadPath!!)
                .setListener(object : UploadEventStub() {
                    public override fun abort(result: Any?) {
                        // Replaces the adapter item at the slot's zero-based position with a
                        // preview of the local file.
                        albumAdapter?.set(photoIndex - 1, Album("file://" + uploadPath))
                        updateSubmitButton()
                    }
                }).start()
        }
    }

    override fun handleVideo(loadNative: Boolean, uri: Uri) {
        super.handleVideo(loadNative, uri)
        // Path resolution and reading the video's metadata run off the main thread; a null return
        // tells onSuccess to skip the upload.
        TaskUtil.execute(scope, object : TaskCallback<String?> {
            public override fun doInBackground(): String? {
                val uploadPath = FileUtil.getFilePath(this@ApplyAnchorActivity, uri)
                if (TextUtils.isEmpty(uploadPath)) {
                    return null
                }

                val videoInfo = VideoUtil.getVideoInfo(uploadPath!!)
                // A ratio of 1 or more is rejected and the tip is posted to the UI thread, because
                // this code runs in the background.
                if (videoInfo.ratio >= 1f) {
                    runOnUiThread { showVerticalVideoTip() }
                    return null
                }
                return uploadPath
            }

            public override fun onSuccess(uploadPath: String?) {
                if (TextUtils.isEmpty(uploadPath)) {
                    return
                }
                UploadTask()
                    .setActivity(this@ApplyAnchorActivity)
                    .setId(UUID.randomUUID().toString())
                    .setFileType(34)
                    .setLocalPath(uploadPath!!)
                    .setListener(object : UploadEventStub() {
                        public override fun abort(result: Any?) {
                            val video = result as ProfileVideo
                            // The sort value is set on the returned video before it is submitted;
                            // videoUrl takes the remote URL while the preview shows the local
                            // file.
                            video.sort = 10
                            videoUrl = video.videoUrl
                            binding2?.setVideo("file://" + uploadPath)
                            userInfoViewModel?.submitVideo(video)
                            updateSubmitButton()
                        }
                    }).start()
            }
        })
    }

    /**
     * Detaches both text watchers from their views and clears the album view model's
     * subscriptions.
     */
    override fun releaseResources() {
        super.releaseResources()
        binding2?.birthdayEdit?.removeTextChangedListener(nicknameWatcher)
        binding2?.biographyEdit?.removeTextChangedListener(signatureWatcher)
        albumViewModel?.clearSubscriptions()
    }

    protected override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved only when non-empty, which matches the fallback read in restoreRejectReason.
        if (!TextUtils.isEmpty(rejectReason)) {
            outState.putString("reject_reason", rejectReason)
        }
    }

    companion object {
    }
}
