/*
 * Shows a grid of selfie video slots and lets the user record a video into a slot, then builds a
 * cover image, uploads the file and registers the upload through the view model. A finished
 * recording arrives as a RecordVideoSuccessEvent. A background task then writes the cover, the
 * slot moves to state 1, and startUpload shows progress in a progress layout that is inflated on
 * first use. When the upload listener's abort hands over the remote path, uploadVideo is called,
 * and videoLiveData either moves the slot to state 2 or opens an error dialog whose retry repeats
 * the failed step. hasPendingVideo, selectedIndex and the path fields carry state between these
 * steps, and onDestroyLifecycle closes the task scope and deletes the collected files.
 */
package me.vidu.mobile.ui.fragment.video

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import com.solrinix.aar.task.TaskUtil
import task.TaskScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import task.TaskCallback
import java.io.IOException
import java.util.UUID
import app.util.DialogUtil
import app.util.FileUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.adapter.video.SelfieVideoAdapter
import me.vidu.mobile.bean.event.RecordVideoSuccessEvent
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.bean.video.SelfieVideo
import me.vidu.mobile.databinding.FragmentSelfieVideosBinding
import me.vidu.mobile.ui.activity.video.RecordSelfieVideoActivity
import me.vidu.mobile.ui.fragment.base.ToolbarPermissionFragment
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.viewmodel.video.SelfieVideoViewModel
import oh.VideoCoverUtil
import org.greenrobot.eventbus.ThreadMode
import app.screen.DensityUtil
import app.upload.UploadEventStub
import app.settings.PermissionType
import app.permission.PermissionResultListener
import listener.ViewClickListener
import app.storage.FileManager

class SelfieVideosFragment : ToolbarPermissionFragment() {
    private var binding: FragmentSelfieVideosBinding? = null
    private var viewModel: SelfieVideoViewModel? = null
    private var videoAdapter: SelfieVideoAdapter? = null

    private var progressBar: ProgressBar? = null
    private var progressText: CustomTextView? = null
    private var progressLayout: ConstraintLayout? = null
    private var videoRecyclerView: RecyclerView? = null
    private var retryView: CustomTextView? = null

    /**
     * Tasks run on the main dispatcher under a SupervisorJob, so one failing child does not cancel
     * the others; the scope is closed in onDestroyLifecycle.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.Main)
    /**
     * True from receiving a recording until the upload is registered or the error dialog is
     * cancelled; while set, item clicks are refused and leaving asks for confirmation.
     */
    private var hasPendingVideo = false
    /**
     * Adapter position of the slot being filled, -1 when none; updateVideoState does nothing for
     * negative values, and uploadVideo receives selectedIndex + 1, so position 0 is sent as 1.
     */
    private var selectedIndex = -1
    private var localPath: String? = null
    private var ossPath: String? = null
    private var coverPath: String? = null

    /**
     * Each received recording path is added here, and each generated cover path goes into
     * uploadedPaths; both lists are deleted asynchronously when the lifecycle is destroyed.
     */
    private val recordedPaths = mutableListOf<String>()
    private val uploadedPaths = mutableListOf<String>()

    companion object {}

    override fun getLayoutId(): Int {
        return 2131558533
    }

    override fun getLogTag(): String {
        return "SelfieVideosFragment"
    }

    override fun needsEventBus(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(2131886751)
        binding = getBinding() as FragmentSelfieVideosBinding?
        showPermissionDialog(object : ViewClickListener() {
            override fun onClick(v: View) {
                if (hasPendingVideo) {
                    showQuitDialog()
                } else {
                    finishActivity()
                }
            }
        })
        // The adapter and recycler view must exist before initViewModel, because its observers and
        // loadVideos act on them right away.
        initVideoRecyclerView()
        initViewModel()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this)[SelfieVideoViewModel::class.java]
        viewModel!!.videoListLiveData.observe(viewLifecycleOwner) { videoList ->
            binding?.loadingBar?.hide()
            // A null list counts as a failed load and shows the retry view, whose click calls
            // loadVideos again.
            if (videoList == null) {
                hideVideoRecyclerView()
                showEmptyView()
            } else {
                showVideoRecyclerView()
                hideEmptyView()
                videoAdapter?.updateList(videoList)
            }
        }
        viewModel!!.videoLiveData.observe(viewLifecycleOwner) { video ->
            if (video == null) {
                showUploadError(2)
            } else {
                hasPendingVideo = false
                // This must run before selectedIndex is reset to -1, since updateVideoState
                // returns early for a negative index.
                updateVideoState(2)
                ossPath = ""
                coverPath = ""
                selectedIndex = -1
            }
        }
        loadVideos()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRecordVideoSuccessEvent(event: RecordVideoSuccessEvent) {
        logInfo("receive RecordVideoSuccessEvent -> $event")

        hasPendingVideo = true
        // The sort value is the slot index that was passed to the recorder as the "sort" extra, so
        // the event points back to the clicked slot.
        selectedIndex = event.sort
        localPath = event.videoSavePath
        recordedPaths.add(localPath!!)

        TaskUtil.execute(scope, object : TaskCallback<Void?> {
            @Throws(IOException::class)
            override fun doInBackground(): Void? {
                coverPath = FileManager.generatePictureImagePath()
                uploadedPaths.add(coverPath!!)

                VideoCoverUtil.generateCover(
                    localPath!!, coverPath!!, SelfieVideo.videoCoverWidth,
                    SelfieVideo.videoCoverHeight
                )
                return null
            }

            override fun onSuccess(result: Void?) {
                // The slot first shows the local cover in state 1, and only then does the upload
                // start.
                updateVideoState(1)

                startUpload()
            }
        })
    }

    private fun initVideoRecyclerView() {
        videoAdapter = SelfieVideoAdapter()
        videoAdapter!!.setItemClickListener(object : BaseAdapter.OnItemClickListener<SelfieVideo> {
            override fun onItemClick(itemView: View, data: SelfieVideo, position: Int) {
                // While an upload is pending, any click only shows a toast, so a second recording
                // cannot overwrite the shared path fields.
                if (hasPendingVideo) {
                    toastResource(2131886756)
                    return
                }

                // Only items with videoType 0 open the recorder; items this fragment has set to
                // state 1 or 2 do nothing on click.
                if (data.videoType == 0) {
                    selectedIndex = position
                    // A denial does nothing. selectedIndex stays set but hasPendingVideo stays
                    // false, so the next click simply replaces it.
                    requestPermissions(PermissionType.recordPermissions(), 2003, object :
                        PermissionResultListener {
                        override fun onGranted(permissions: List<String>) {
                            val intent = Intent(requireContext(), RecordSelfieVideoActivity::class.java)
                            // The slot index travels to the recorder and comes back as event.sort;
                            // record_time is passed as 30.
                            intent.putExtra("sort", selectedIndex)
                            intent.putExtra("record_time", 30)
                            startActivity(intent)
                        }

                        override fun onDenied(permissions: List<String>) {
                        }
                    })
                }
            }
        })
        // The recycler view comes from a view stub; if inflation gives null, the layout setup and
        // adapter assignment below are skipped.
        videoRecyclerView = binding?.firstStub?.viewStub?.inflate() as RecyclerView?
        videoRecyclerView?.let { videoRecyclerView ->
            videoRecyclerView.layoutManager = GridLayoutManager(videoRecyclerView.context, 3)
            val layoutParams = videoRecyclerView.layoutParams
            // The list height is forced to the cover height instead of the layout's own value.
            layoutParams.height = SelfieVideo.videoCoverHeight
            videoRecyclerView.layoutParams = layoutParams
            val spacing = DensityUtil.dpToPx(7f)
            videoRecyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect, view: View,
                    parent: RecyclerView, state: RecyclerView.State
                ) {
                    // Each item gets the same left and right inset and no vertical inset, so
                    // neighbouring items end up 14dp apart (7dp + 7dp).
                    outRect.set(spacing, 0, spacing, 0)
                }
            })
            videoRecyclerView.adapter = videoAdapter
        }
    }

    private fun showProgress(progress: Int) {
        // The first call inflates the stub and looks up the bar and text; later calls only make
        // the layout visible again. Either way the values are updated, for example 45 sets the bar
        // and formats 45 into the label.
        if (progressLayout == null) {
            progressLayout = binding?.thirdStub?.viewStub?.inflate() as ConstraintLayout?
            progressLayout?.let {
                progressBar = it.findViewById(R.id.bar_upload)
                progressText = it.findViewById(R.id.text_progress)
            }
        } else {
            progressLayout?.visibility = View.VISIBLE
        }
        progressBar?.progress = progress
        progressText?.text = getString(2131886754, progress)
    }

    private fun showEmptyView() {
        // Same lazy pattern as the progress layout: inflate and attach the retry click once, and
        // later only make it visible.
        if (retryView == null) {
            retryView = binding?.secondStub?.viewStub?.inflate() as CustomTextView?
            retryView?.setOnClickListener(object : ViewClickListener() {
                override fun onClick(v: View) {
                    loadVideos()
                }
            })
        } else {
            retryView?.visibility = View.VISIBLE
        }
    }

    private fun showVideoRecyclerView() {
        videoRecyclerView?.visibility = View.VISIBLE
    }

    private fun showUploadError(errorType: Int) {
        DialogUtil.createNormalDialog(
            requireContext(), getString(R.string.common_tips),
            getString(2131886753), getString(R.string.common_ok),
            object : ViewClickListener() {
                override fun onClick(v: View) {
                    // Type 1 means the file upload failed and restarts it from localPath; type 2
                    // means registration failed and resends ossPath. Any other value makes OK do
                    // nothing.
                    if (errorType == 2) {
                        if (!ossPath.isNullOrEmpty()) {
                            viewModel?.uploadVideo(requireContext(), ossPath!!, selectedIndex + 1)
                        } else {
                            logError("reUpload failed -> mCurrentVideoOssPath is empty")
                        }
                    } else if (errorType == 1) {
                        if (!localPath.isNullOrEmpty()) {
                            startUpload()
                        } else {
                            logError("reUpload failed -> mCurrentVideoLocalPath is empty")
                        }
                    }
                }
            }, getString(R.string.common_cancel), object : ViewClickListener() {
                override fun onClick(v: View) {
                    // Cancel returns the slot to state 0 and clears the pending state, so another
                    // slot can be chosen; coverPath is left as it is.
                    updateVideoState(0)
                    hasPendingVideo = false
                    ossPath = ""
                    selectedIndex = -1
                }
            }, false
        )
    }

    /**
     * 更新视频状态
     */
    private fun updateVideoState(videoStatus: Int) {
        if (selectedIndex < 0) {
            return
        }
        // If getItem returns null, the assignments are skipped, but notifyItemChanged still runs
        // for that position.
        videoAdapter?.getItem(selectedIndex)?.videoType = videoStatus
        when (videoStatus) {
            1 -> {
                videoAdapter?.getItem(selectedIndex)?.videoCoverUrl = "file://$coverPath"
            }
            2 -> {
                // State 2 also sets the item's status to 10; state 0 changes only videoType.
                videoAdapter?.getItem(selectedIndex)?.status = 10
            }
        }
        videoAdapter?.notifyItemChanged(selectedIndex)
    }

    private fun startUpload() {
        showProgress(0)
        // Each call builds a new task with a fresh random id, so a retry never reuses the earlier
        // task.
        UploadTask()
            .setId(UUID.randomUUID().toString()).setFileType(31).setLocalPath(localPath!!)
            .setProgressCallback(true)
            .setListener(object : UploadEventStub() {
                override fun onStatus(status: Int) {
                    // Callbacks that arrive after the fragment is destroyed are dropped.
                    if (isDestroyedFlag) return
                    // The update is posted through loadingBar so showProgress runs on the main
                    // thread; if binding is null, the update is lost.
                    binding?.loadingBar?.post {
                        showProgress(status)
                    }
                }

                // A message counts as an upload failure: it is shown as a toast, the progress is
                // hidden and the retry dialog uses type 1.
                override fun onMessage(message: String?) {
                    if (isDestroyedFlag) return
                    toastMessage(message)
                    hideProgressLayout()
                    showUploadError(1)
                }

                // abort delivers the remote path of the uploaded file, which is then registered
                // with the slot number selectedIndex + 1.
                override fun abort(data: Any?) {
                    if (isDestroyedFlag) return
                    hideProgressLayout()
                    ossPath = data as String?
                    viewModel?.uploadVideo(requireContext(), ossPath!!, selectedIndex + 1)
                }
            }).start()
    }

    private fun hideEmptyView() {
        // INVISIBLE keeps the retry view's space in the layout, while the recycler view and
        // progress layout use GONE.
        retryView?.visibility = View.INVISIBLE
    }

    private fun hideProgressLayout() {
        progressLayout?.visibility = View.GONE
    }

    private fun hideVideoRecyclerView() {
        videoRecyclerView?.visibility = View.GONE
    }

    private fun showQuitDialog() {
        // Confirm finishes the activity; cancel only closes the dialog and keeps the pending
        // upload running.
        DialogUtil.createNormalDialog(requireContext(), getString(R.string.common_tips), getString(R.string.selfie_video_fragment_quit_tip), getString(R.string.common_confirm), {
            finishActivity()
        }, getString(R.string.common_cancel))
    }

    private fun loadVideos() {
        // Both views are hidden while loading, and the list observer decides which one to show
        // once the result arrives.
        hideVideoRecyclerView()
        hideEmptyView()
        binding?.loadingBar?.show()
        viewModel?.loadVideoList()
    }

    override fun onBackPressed() {
        if (hasPendingVideo) {
            showQuitDialog()
        } else {
            finishActivity()
        }
    }

    override fun onDestroyLifecycle() {
        super.onDestroyLifecycle()
        scope.close()

        clearRecordedPaths()
        clearUploadedPaths()

        viewModel?.clearSubscriptions()
    }

    private fun clearRecordedPaths() {
        // recordedPaths holds every recorded video path received by this fragment, whether or not
        // its upload finished.
        FileUtil.deleteFilesAsync(recordedPaths, true)
    }

    private fun clearUploadedPaths() {
        FileUtil.deleteFilesAsync(uploadedPaths, true)
    }
}
