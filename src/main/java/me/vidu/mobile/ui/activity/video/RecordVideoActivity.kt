/*
 * Runs a front-camera video recording screen on an RTC engine. It requests a room from the view
 * model and joins it, adds the local camera preview 500 ms after creation, and shows the record
 * button once the engine reports a joined user. The record button starts a take, and the engine's
 * recorder-state callback then resets the timer and face tracking. A periodic callback carrying
 * elapsed milliseconds drives the countdown and the face-rate display, and finishRecord stops the
 * take and either keeps or deletes the file. Face visibility from the engine is logged as
 * timestamped nodes that updateFaceRate turns into a percentage, and a clip is handed to
 * onVideoRecorded only when that percentage is at least 60.
 */
package me.vidu.mobile.ui.activity.video

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.facebook.drawee.view.SimpleDraweeView
import com.solrinix.aar.task.TaskUtil
import app.util.DialogUtil
import app.util.FileUtil
import app.util.ViewUtil
import app.storage.FileManager
import app.binding.FrescoBindingAdapter
import app.screen.DensityUtil
import rtc.RtcConfigManager
import rtc2.RtcEngineController
import rtc2.RtcEngineManager
import app.rtc.listener.RtcEventAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import listener.ViewClickListener
import helper.ActivityHelper
import task.TaskScope
import java.util.Collections
import me.vidu.mobile.R
import me.vidu.mobile.bean.chat.FaceDetectionNode
import me.vidu.mobile.bean.event.NewCallEvent
import me.vidu.mobile.bean.message.NormalVideo
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.RtcInitConfig
import me.vidu.mobile.bean.rtc.VideoDimension
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.bean.video.RecordVideoRoom
import me.vidu.mobile.databinding.ActivityRecordVideoBinding
import me.vidu.mobile.manager.chat.engine.RtcEngineType
import me.vidu.mobile.ui.activity.base.PermissionActivity
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.viewmodel.video.RecordVideoViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Subclasses supply onVideoRecorded, which receives the file path once the user confirms a clip;
 * readRecordTime and startRecording are open for overriding too.
 */
abstract class RecordVideoActivity : PermissionActivity() {
    private var binding: ActivityRecordVideoBinding? = null
    private var rtcEngine: RtcEngineController? = null
    private var viewModel: RecordVideoViewModel? = null
    /**
     * Main-thread scope used for the delayed preview setup; it is closed in releaseResources
     * together with the engine release.
     */
    private val scope = TaskScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Set only when the user confirms a clip, which keeps releaseResources from deleting the file
     * handed to onVideoRecorded.
     */
    private var exiting = false
    /**
     * Path of the current or last take; a new one is generated per take, and deleteVideoFile
     * resets it to null.
     */
    private var videoPath: String? = null
    /**
     * These views come from view stubs inflated on first use and stay null until then, so every
     * access to them is null-safe.
     */
    private var recordButton: CustomTextView? = null
    private var confirmButton: ImageView? = null
    private var timerLayout: ConstraintLayout? = null
    private var timerText: CustomTextView? = null
    private var faceRateText: CustomTextView? = null
    private var thumbnailView: SimpleDraweeView? = null

    /**
     * Set by the record button click before the engine starts recording and cleared at the top of
     * finishRecord, so repeated finish calls do nothing.
     */
    private var inRecording = false
    /**
     * Last face-visibility state reported by the engine; it enables the record button between
     * takes and decides the value of each new detection node.
     */
    private var showingFace = false
    /**
     * Wall-clock start of the current take, used only when a single detection node exists.
     */
    private var startTime = 0L
    private var recordTime = 0
    /**
     * Percentage of face-visible frames, from 0 to 100; it is reset per take and compared with 60
     * on confirm.
     */
    private var faceRate = 0
    /**
     * Nodes are added from engine callbacks and read on the UI thread, hence the synchronized
     * list; iteration must also hold its lock, as updateFaceRate does.
     */
    private val faceDetectionNodes = Collections.synchronizedList(mutableListOf<FaceDetectionNode>())

    override val layoutId: Int
        get() = R.layout.activity_record_video

    override fun usesEventBus() = true

    override val logTag: String
        get() = "RecordVideoActivity"

    /**
     * The record time is read before the engine and the rule dialog use it, and the preview
     * surface is added 500 ms later, after initRtcEngine has created the engine.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityHelper.setupWindow(this)
        binding = getBinding() as ActivityRecordVideoBinding?
        readRecordTime(savedInstanceState)
        setupBackButton()
        initRtcEngine()
        initViewModel()
        TaskUtil.delay(500L, { addPreviewSurface() }, scope)
        showRuleTip()
    }

    /**
     * Leaving the screen mid-take ends the take as unsuccessful, which stops the recorder and
     * deletes the partial file.
     */
    override fun onPause() {
        super.onPause()
        if (inRecording) {
            finishRecord(false)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only a nonzero time is saved, since readRecordTime replaces zero with the default
        // anyway.
        if (recordTime != 0) {
            outState.putInt("record_time", recordTime)
        }
    }

    /**
     * Sources are tried in order: the intent extra, then the saved state, then 30 seconds. For
     * example, with no extra and a saved value of 15, a take lasts 15 seconds; with neither, it
     * lasts 30.
     */
    open fun readRecordTime(savedInstanceState: Bundle?) {
        recordTime = intent.getIntExtra("record_time", 0)
        if (recordTime == 0 && savedInstanceState != null) {
            recordTime = savedInstanceState.getInt("record_time")
        }
        if (recordTime == 0) {
            recordTime = 30
        }
    }

    override fun releaseResources() {
        // The recorded file is kept only when exiting was set by a confirmed clip; otherwise it is
        // deleted here.
        super.releaseResources()
        showingFace = false
        scope.close()
        rtcEngine?.release()
        rtcEngine = null
        if (!exiting) {
            deleteVideoFile()
        }
        viewModel?.clearSubscriptions()
    }

    private fun initViewModel() {
        viewModel = ViewModelProvider(this).get(RecordVideoViewModel::class.java)
        // Each room value the LiveData emits goes to onRoomChanged, including a null value.
        viewModel!!.roomLiveData.observe(this) { onRoomChanged(it) }
        viewModel!!.requestRoom()
    }

    private fun onRoomChanged(room: RecordVideoRoom?) {
        // A null room means the request failed, so a toast is shown and the screen closes;
        // otherwise the engine joins the room's channel with its token.
        if (room == null) {
            showToastRes(R.string.first_dial_failed)
            finish()
        } else {
            rtcEngine?.join(room.roomNumber, room.token, null)
        }
    }

    private fun initRtcEngine() {
        // Builds the engine with a front 640x360 camera, a matching encoder size and frame rates
        // from preset 3. Listener callbacks that touch views post their work through
        // runOnUiThread.
        rtcEngine = RtcEngineManager.ensureEngine(
            RtcEngineType.AGORA,
            RtcInitConfig(true),
            createCameraConfig(),
            createEncoderConfig(),
            RtcConfigManager.buildRendererConfig(3),
            object : RtcEventAdapter() {

                override fun onLocalAudioMuted(showingFace: Boolean) {
                    // This callback's flag is treated as face visibility and is forwarded
                    // unchanged.
                    onFaceDetection(showingFace)
                }

                override fun onRecorderStateChanged(state: Int, error: Int) {
                    // State -1 ends the take as a recorder error. State 0 means recording began,
                    // so the per-take state is reset. Other states are ignored.
                    when (state) {
                        -1 -> {
                            runOnUiThread { finishRecord(false, true) }
                        }
                        0 -> {
                            runOnUiThread { startRecording() }
                        }
                    }
                }

                override fun onConnectionLost(elapsedTime: Int) {
                    // Treated as a recording tick with elapsed milliseconds. Once the whole
                    // elapsed seconds reach the record time, the take ends as successful.
                    // Otherwise the remaining seconds are shown: for example, recordTime 30 and
                    // elapsedTime 25300 give left 4 and "00:04".
                    runOnUiThread {
                        val timer = elapsedTime / 1000
                        if (timer >= recordTime) {
                            finishRecord(true)
                        } else {
                            val left = (recordTime * 1000 - elapsedTime) / 1000
                            timerText?.text = if (left < 10) {
                                "00:0$left"
                            } else {
                                "00:$left"
                            }
                            updateFaceRate()
                        }
                    }
                }

                override fun onUserJoined(channel: String, uid: String, elapsedTime: Int) {
                    // Any joined-user event calls showRecordButton, which inflates the button only
                    // once.
                    runOnUiThread { showRecordButton() }
                }
            }
        )
    }

    /**
     * Runs when the engine reports that recording started. The first node records the current face
     * state at the start of the take, so updateFaceRate always has a starting point.
     */
    open fun startRecording() {
        faceRate = 0
        faceDetectionNodes.clear()
        startTime = System.currentTimeMillis()
        addFaceDetectionNode()
        hideThumbnail()
        hideConfirmButton()
        showTimer()
        recordButton?.setText(R.string.finished_record)
        showToastRes(R.string.re_record)
    }

    private fun finishRecord(successful: Boolean, error: Boolean = false) {
        // Returns at once unless a take is running, so onPause, the button, the tick and the
        // recorder error cannot stop the same take twice.
        if (!inRecording) {
            return
        }
        logInfo("finishRecord -> recordSuccess($successful) recorderError($error)")
        inRecording = false
        rtcEngine?.stopRecording()
        // The rate is refreshed before the timer hides, and the button is re-enabled only if a
        // face is visible right now.
        updateFaceRate()
        hideTimer()
        recordButton?.isEnabled = showingFace
        binding?.contentLayout?.isVisible = !showingFace
        // A successful take shows its thumbnail and confirm button, while a failed one deletes its
        // file.
        if (successful) {
            recordButton?.setText(R.string.re_record)
            showThumbnail()
            showConfirmButton()
        } else {
            recordButton?.setText(R.string.re_record)
            deleteVideoFile()
        }
        val resId = if (error) R.string.first_dial_failed else R.string.finished_record
        showToastRes(resId)
    }

    private fun onFaceDetection(show: Boolean) {
        // Repeated states are ignored. During a take a change adds a node; between takes only the
        // button and content layout change, on the UI thread.
        if (showingFace != show) {
            logInfo("onFaceDetection -> showingFace($show) mInRecording($inRecording)")
            showingFace = show
            if (inRecording) {
                addFaceDetectionNode()
            } else {
                runOnUiThread { updateRecordButton(show) }
            }
        }
    }

    private fun updateRecordButton(show: Boolean) {
        // Recording can start only while a face is visible, and the content layout is hidden at
        // the same moment.
        recordButton?.isEnabled = show
        binding?.contentLayout?.isVisible = !showingFace
    }

    // Node value 1 marks the moment the face went out of view, 0 the moment it came back
    private fun addFaceDetectionNode() {
        // Timestamps are in milliseconds and are compared with each other and with
        // System.currentTimeMillis in updateFaceRate.
        var node = FaceDetectionNode(if (showingFace) 0 else 1, System.currentTimeMillis())
        faceDetectionNodes.add(node)
    }

    // Face rate is counted in frames at 30 per second
    private fun updateFaceRate() {
        // Each interval between nodes is credited by the later node: a hide node (1) closes a
        // visible stretch, and a show node (0) closes a hidden one. The open interval after the
        // last node follows that node's own state. Example: node 0 at t, node 1 at t+4000, now
        // t+10000 gives 120 visible and 180 hidden frames, so faceRate is 120 / 300 * 100 = 40.
        if (faceDetectionNodes.isEmpty()) {
            return
        }
        val duration = (System.currentTimeMillis() - startTime) / 1000
        var showingFaceTime = 0L
        var hidingFaceTime = 0L
        synchronized(faceDetectionNodes) {
            // With one node there are no intervals, so the whole seconds since startTime count
            // toward that node's state; under one second this gives zero and the rate is left
            // unchanged.
            if (faceDetectionNodes.size == 1) {
                if (faceDetectionNodes[0].node == 1) {
                    hidingFaceTime = duration * 30
                } else {
                    showingFaceTime = duration * 30
                }
            } else {
                for (i in 1 until faceDetectionNodes.size) {
                    val node = faceDetectionNodes[i]
                    val prevNode = faceDetectionNodes[i - 1]
                    if (node.node == 1) {
                        showingFaceTime += ((node.time - prevNode.time) / 1000f * 30).toInt()
                    } else {
                        hidingFaceTime += ((node.time - prevNode.time) / 1000f * 30).toInt()
                    }
                }
                val lastNode = faceDetectionNodes[faceDetectionNodes.size - 1]
                if (lastNode.node == 1) {
                    hidingFaceTime += ((System.currentTimeMillis() - lastNode.time) / 1000f * 30).toInt()
                } else {
                    showingFaceTime += ((System.currentTimeMillis() - lastNode.time) / 1000f * 30).toInt()
                }
            }
        }
        val total = showingFaceTime + hidingFaceTime
        // With no counted frames yet, the previous rate and text stay as they are.
        if (total == 0L) {
            return
        }
        faceRate = (showingFaceTime * 1f / total * 100).toInt()
        logDebug("faceDetectionStats -> showFaceRate($faceRate%)")
        faceRateText?.text = getString(R.string.record_video_face_rate, faceRate)
    }

    private fun showFaceRateTip(faceRate: Int) {
        DialogUtil.createNormalDialog(
            this,
            getString(R.string.common_tips),
            getString(R.string.record_video_low_face_rate_tip, faceRate),
            getString(R.string.common_get_it),
            isCancelable = true
        )
    }

    private fun addPreviewSurface() {
        // Returns quietly if the engine is gone or no view was created; the view fills the
        // container before the preview starts on it.
        val engine = rtcEngine ?: return
        val surface = engine.createLocalRenderView(true, true) ?: return
        binding?.frameContainer?.addView(
            surface,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        engine.startPreview(surface)
    }

    private fun createCameraConfig(): CameraCapturerConfig {
        return CameraCapturerConfig(
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
            CameraCapturerConfig.CameraDirection.CAMERA_FRONT,
            VideoDimension.VD_640x360,
            RtcConfigManager.getCaptureFrameRate(3)
        )
    }

    private fun createEncoderConfig(): VideoEncoderConfig {
        return VideoEncoderConfig(
            VideoDimension.VD_640x360,
            RtcConfigManager.getEncoderFrameRate(3)
        )
    }

    private fun setupBackButton() {
        // The cover image acts as the back control.
        binding?.coverImage?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                finish()
            }
        })
    }

    private fun showRecordButton() {
        // Inflated on the first joined-user event only. A click stops a running take as
        // unsuccessful; otherwise it drops any earlier file, makes a new path and asks the engine
        // to record. The UI reset waits for recorder state 0.
        if (recordButton == null) {
            recordButton = binding?.stubOne?.viewStub?.inflate() as CustomTextView?
            if (recordButton == null) {
                return
            }
            recordButton!!.text = getString(R.string.re_record)
            recordButton!!.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (inRecording) {
                        finishRecord(false)
                    } else {
                        // Set before the engine call so that a recorder error reported for this
                        // start finds a take to end.
                        inRecording = true
                        deleteVideoFile()
                        videoPath = FileManager.generateVideoPath()
                        // Recording limit gets five seconds of slack over the configured time
                        rtcEngine?.startRecording(recordTime * 1000L + 5000L, videoPath!!)
                    }
                }
            })
        }
    }

    private fun showRuleTip() {
        // Shows the rules with the chosen record time, so readRecordTime must run before this.
        DialogUtil.createNormalDialog(
            this, getString(R.string.common_tips),
            getString(R.string.record_video_activity_rule, recordTime), getString(R.string.common_get_it),
            isCancelable = true
        )
    }

    private fun showTimer() {
        // Inflated once and only made visible again afterwards. The first label is one second less
        // than the take, so 30 gives "00:29", and the face rate shows 100 until the first tick.
        if (timerLayout == null) {
            timerLayout = binding?.stubTwo?.viewStub?.inflate() as ConstraintLayout?
            if (timerLayout == null) {
                return
            }
            timerText = timerLayout!!.findViewById(R.id.main_time)
            faceRateText = timerLayout!!.findViewById(R.id.face_rate)
        } else {
            timerLayout!!.visibility = View.VISIBLE
        }
        timerText?.text = "00:" + (recordTime - 1)
        faceRateText?.text = getString(R.string.record_video_face_rate, 100)
    }

    private fun showConfirmButton() {
        // Confirm passes the file on only when faceRate is at least 60, setting exiting so the
        // file survives release; below that, a tip shows the rate. The RTL direction is applied
        // once, at inflation.
        if (confirmButton == null) {
            confirmButton = binding?.stubThree?.viewStub?.inflate() as ImageView?
            if (confirmButton == null) {
                return
            }
            if (ViewUtil.isRtl()) {
                confirmButton!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            confirmButton!!.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (videoPath.isNullOrEmpty()) {
                        return
                    }
                    if (faceRate >= 60) {
                        exiting = true
                        onVideoRecorded(videoPath!!)
                    } else {
                        showFaceRateTip(faceRate)
                    }
                }
            })
        } else {
            confirmButton!!.isVisible = true
        }
    }

    private fun showThumbnail() {
        // A click opens the clip in NormalVideoActivity. The cover is rebound on every call from
        // the current path, resized to 48 by 48 with 8 dp rounded corners.
        if (thumbnailView == null) {
            thumbnailView = binding?.stubFour?.viewStub?.inflate() as SimpleDraweeView?
            if (thumbnailView == null) {
                return
            }
            if (ViewUtil.isRtl()) {
                thumbnailView!!.layoutDirection = View.LAYOUT_DIRECTION_RTL
            }
            thumbnailView!!.setOnClickListener(object : ViewClickListener() {
                override fun onViewClick(v: View) {
                    if (videoPath.isNullOrEmpty()) {
                        return
                    }
                    val intent = Intent(this@RecordVideoActivity, NormalVideoActivity::class.java)
                    intent.putExtra("normal_video", NormalVideo().apply {
                        videoUrl = videoPath
                    })
                    startActivity(intent)
                }
            })
        } else {
            thumbnailView!!.isVisible = true
        }
        FrescoBindingAdapter.bindVideoCover(
            thumbnailView,
            "file://$videoPath",
            resizeWidth = 48f,
            resizeHeight = 48f,
            isCornerTransform = true,
            cornerRadius = DensityUtil.dpToPx(8f).toFloat()
        )
    }

    private fun hideTimer() {
        timerLayout?.isVisible = false
    }

    private fun hideConfirmButton() {
        confirmButton?.isVisible = false
    }

    private fun hideThumbnail() {
        thumbnailView?.isVisible = false
    }

    private fun deleteVideoFile() {
        // Deletion runs asynchronously, but the path is cleared at once, so later calls do nothing
        // and the confirm and thumbnail clicks return early.
        val path = videoPath
        if (path.isNullOrEmpty()) {
            return
        }
        FileUtil.deletePathAsync(path, true)
        videoPath = null
    }

    /**
     * An incoming call closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNewCallEvent(event: NewCallEvent) {
        logInfo("receive NewCallEvent")
        finish()
    }

    /**
     * Receives the path of a confirmed clip whose face rate is at least 60; exiting is already
     * set, so release keeps the file.
     */
    abstract fun onVideoRecorded(videoPath: String)
}
