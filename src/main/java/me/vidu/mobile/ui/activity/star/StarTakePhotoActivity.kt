/*
 * Shows a front-camera preview through an RTC engine and saves one frame as a JPEG face photo. The
 * engine is created in onCreate and its view is added to frameContainer after 500 ms. Its
 * onLocalAudioMuted callback sets captureReady, which enables titleText as the capture button. A
 * tap turns on the pre-encoded frame callback and requests a snapshot. The frame arrives in
 * onRemoteFrame, and CaptureSaveTask rotates it, writes the file and opens the capture preview
 * route with its path. ioScope is shared by the delayed preview and the save task.
 * releaseResources closes that scope and releases the engine, and a NewCallEvent finishes the
 * page.
 */
package me.vidu.mobile.ui.activity.star

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.rtc.listener.RtcEventAdapter
import app.storage.FileManager
import app.util.FileUtil
import org.greenrobot.eventbus.Subscribe
import com.solrinix.aar.task.TaskUtil
import helper.ActivityHelper
import task.TaskScope
import task.TaskCallback
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.StringBundle
import me.vidu.mobile.bean.event.NewCallEvent
import me.vidu.mobile.bean.rtc.CameraCapturerConfig
import me.vidu.mobile.bean.rtc.RtcInitConfig
import me.vidu.mobile.bean.rtc.VideoDimension
import me.vidu.mobile.bean.rtc.VideoEncoderConfig
import me.vidu.mobile.databinding.ActivityStarTakePhotoBinding
import me.vidu.mobile.ui.activity.base.BaseActivity
import me.vidu.mobile.ui.activity.base.FragmentContainer
import image.Nv21Util
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import rtc.RtcConfigManager
import rtc2.RtcEngineController
import rtc2.RtcEngineManager
import route.RouteConstants

/**
 * 人脸照片采集页。
 * 打开前置摄像头预览，拍照保存后跳转到下一页。
 */
class StarTakePhotoActivity : BaseActivity() {

    companion object {
        private const val PREVIEW_DELAY_MS = 500L
    }

    private var binding: ActivityStarTakePhotoBinding? = null
    private var rtcEngine: RtcEngineController? = null
    private val ioScope = TaskScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Written from the engine callback and read on click; it gates snapshot requests and starts
     * false, so taps are ignored until the callback reports true.
     */
    private var captureReady = false

    override val layoutId: Int
        get() = R.layout.activity_star_take_photo

    override val logTag: String
        get() = "StarTakePhotoActivity"

    override fun usesEventBus(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getBinding() as ActivityStarTakePhotoBinding
        ActivityHelper.setupWindow(this)
        initBackButton()
        initCaptureButton()
        initRtcEngine()
        // 延迟 500ms 后开始预览
        TaskUtil.delay(PREVIEW_DELAY_MS, { startPreview() }, ioScope)
    }

    /**
     * Delivered on the main thread; an incoming call closes this page at once, abandoning any
     * capture in progress.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveNewCallEvent(event: NewCallEvent) {
        logInfo("receive NewCallEvent")
        finish()
    }

    /**
     * The scope is closed before the engine is released. rtcEngine is then nulled so later
     * rtcEngine?. calls in callbacks do nothing.
     */
    override fun releaseResources() {
        super.releaseResources()
        ioScope.close()
        rtcEngine?.release()
        rtcEngine = null
    }

    /**
     * imageView serves as the back control.
     */
    private fun initBackButton() {
        binding?.imageView?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                finish()
            }
        })
    }

    private fun initCaptureButton() {
        binding?.titleText?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View) {
                if (captureReady) {
                    // Disabling the button blocks a second snapshot request. It is turned back on
                    // in onRemoteFrame on error or in CaptureSaveTask.onSuccess.
                    binding?.titleText?.isEnabled = false
                    rtcEngine?.let {
                        // The frame callback is enabled only for this snapshot and switched off
                        // again as soon as onRemoteFrame fires.
                        it.enablePreEncodedFrameCallback(true)
                        it.requestSnapshot()
                    }
                }
            }
        })
    }

    private fun initRtcEngine() {
        val engineConfig = RtcInitConfig(true)

        // Capture, encoder and renderer all use the same argument 2 for their RtcConfigManager
        // settings, and capture and encoding share VD_640x360.
        val cameraConfig = CameraCapturerConfig(
            CameraCapturerConfig.CaptureOutputPreference.CAPTURER_OUTPUT_PREFERENCE_PERFORMANCE,
            CameraCapturerConfig.CameraDirection.CAMERA_FRONT,
            VideoDimension.VD_640x360,
            RtcConfigManager.getCaptureFrameRate(2)
        )

        val encoderConfig = VideoEncoderConfig(
            VideoDimension.VD_640x360,
            RtcConfigManager.getEncoderFrameRate(2)
        )

        rtcEngine = RtcEngineManager.ensureEngine(
            null,
            engineConfig,
            cameraConfig,
            encoderConfig,
            RtcConfigManager.buildRendererConfig(2),
            object : RtcEventAdapter() {
                override fun onLocalAudioMuted(unused: Boolean) {
                    // Acts only when the value changes. When true the button is enabled and
                    // rootLayout hidden; when false the reverse. UI changes are posted with
                    // runOnUiThread.
                    if (captureReady != unused) {
                        captureReady = unused
                        runOnUiThread {
                            binding?.titleText?.isEnabled = captureReady
                            binding?.rootLayout?.visibility = if (unused) View.GONE else View.VISIBLE
                        }
                    }
                }

                override fun onRemoteFrame(
                    uid: String,
                    data: ByteArray,
                    width: Int,
                    height: Int,
                    rotation: Int,
                    error: Int
                ) {
                    // Turning the callback off first means one snapshot request yields one
                    // processed frame.
                    rtcEngine?.enablePreEncodedFrameCallback(false)

                    // A nonzero error re-enables the button and saves nothing.
                    if (error != 0) {
                        runOnUiThread {
                            binding?.titleText?.isEnabled = true
                        }
                        return
                    }

                    // The save task runs in ioScope and holds the activity so it can navigate or
                    // show a toast when done.
                    TaskUtil.execute(ioScope, CaptureSaveTask(rotation, data, width, height, this@StarTakePhotoActivity))
                }
            }
        )
    }

    private fun startPreview() {
        rtcEngine?.let { engine ->
            val localView = engine.createLocalRenderView(true, true)
            // If no view is created, nothing is added and preview never starts.
            if (localView != null) {
                binding?.frameContainer?.addView(localView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                engine.startPreview(localView)
            }
        }
    }

    /** 将拍摄的帧按需旋转后保存为 JPEG 文件，成功则跳转下一页 */
    class CaptureSaveTask(
        private val rotation: Int,
        private val data: ByteArray,
        private val width: Int,
        private val height: Int,
        private val activity: StarTakePhotoActivity
    ) : TaskCallback<String> {

        /**
         * NV21 data is rotated only when rotation is nonzero, and the saved size swaps for quarter
         * turns. For example, 640x360 at rotation 90 gives 90 % 180 = 90, so it is saved as
         * 360x640, while rotation 180 keeps 640x360.
         */
        override fun doInBackground(): String {
            // 如果有旋转角度，先旋转再保存
            val processedData = if (rotation != 0) {
                Nv21Util.rotate(data, width, height, rotation)
            } else {
                data
            }
            val savePath = FileManager.generateFaceImagePath()
            val actualWidth = if (rotation % 180 == 0) width else height
            val actualHeight = if (rotation % 180 == 0) height else width
            FileUtil.saveNV21AsJpeg(processedData, actualWidth, actualHeight, savePath)
            return savePath
        }

        /**
         * The result is non-null, so the check only catches an empty path, which shows
         * photo_cancelled. A non-empty path opens the capture preview route under
         * capture_save_path and closes this page.
         */
        override fun onSuccess(result: String) {
            activity.binding?.titleText?.isEnabled = true
            if (!result.isNullOrEmpty()) {
                FragmentContainer.start(
                    activity,
                    RouteConstants.capturePreviewRoute(),
                    StringBundle("capture_save_path", result)
                )
                activity.finish()
            } else {
                activity.showToastRes(R.string.photo_cancelled)
            }
        }
    }
}
