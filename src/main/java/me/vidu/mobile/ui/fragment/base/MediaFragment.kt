/*
 * Lets a fragment pick or capture a photo or a video. showPhotoMenu and showVideoMenu offer the
 * gallery or the camera, request the needed permission, then start the picker or the camera with a
 * request code. onActivityResult branches first on the result code and then on that request code:
 * gallery and camera photos go to the cropper and end in onCropResult, while gallery and recorded
 * videos go straight to onVideoResult. The camera photo Uri is held between the capture request
 * and its result, and background work runs in a scope whose job is cancelled in onDestroy. Codes
 * not handled here are passed to the superclass.
 */
package me.vidu.mobile.ui.fragment.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import camera.CameraUtil
import com.solrinix.aar.matisse.MimeType
import com.solrinix.aar.task.TaskUtil
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.NormalMenu
import app.permission.PermissionResultListener
import com.solrinix.aar.matisse.MatisseBuilder
import app.settings.PermissionType
import task.BackgroundTask
import task.TaskScope
import app.util.DialogUtil
import app.util.FileUtil
import java.util.EnumSet

/**
 * 专门用于处理多媒体数据
 */
open class MediaFragment : PermissionFragment() {

    /**
     * Background work from onActivityResult runs in this scope. It uses its own job.
     */
    private val scopeJob = Job()
    /**
     * The scope's context pairs that job with the main dispatcher; subclasses reach it through
     * getScope.
     */
    private val scope = TaskScope(scopeJob + Dispatchers.Main)
    /**
     * Set only when CameraUtil.takePhoto returns a Uri, and cleared once the 3002 result starts
     * cropping; while it is null, a 3002 result does nothing.
     */
    private var cameraUri: Uri? = null

    protected fun getScope(): TaskScope {
        return scope
    }

    /**
     * Cancels the job held in scope's context before the fragment is torn down, ending coroutines
     * started in that scope.
     */
    override fun onDestroy() {
        scopeJob.cancel()
        super.onDestroy()
    }

    /**
     * 处理拍照返回的裁图
     */
    open fun onCropResult(uri: Uri) {
        // Only logs here; subclasses override it to use the cropped image Uri.
        logInfo("handleCropResult -> $uri")
    }

    /**
     * 处理视频返回
     */
    open fun onVideoResult(isCameraVideo: Boolean, uri: Uri) {
        // isCameraVideo is true for a recording under 3004 and false for a gallery pick under
        // 3003.
        logInfo("handleVideo -> recordVideo($isCameraVideo) uri($uri)")
    }

    /**
     * 显示图片选取方式
     */
    open fun showPhotoMenu() {
        // The menu order fixes what the click position means: 0 is the gallery and 1 is the
        // camera.
        val menuList = listOf(
            NormalMenu(getString(R.string.common_select_from_gallery)),
            NormalMenu(getString(R.string.common_take_photo))
        )
        DialogUtil.createNormalMenu(requireContext(), menuList, object : BaseAdapter.OnItemClickListener<NormalMenu> {
            override fun onItemClick(view: View, item: NormalMenu, position: Int) {
                when (position) {
                    // The storage request uses code 2001, the same code as the gallery item of
                    // showVideoMenu; the listener passed with it decides what follows.
                    0 -> {
                        // 从相册获取
                        requestPermissions(PermissionType.storage(),
                            2001,
                            object : PermissionResultListener {
                                override fun onGranted(permissions: List<String>) {
                                    // Limits the picker to one JPEG or PNG; its result arrives in
                                    // onActivityResult under 3001.
                                    MatisseBuilder.from(this@MediaFragment)
                                        .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                                        .setTheme(R.style.Matisse_Zhihu)
                                        .setCountable(true)
                                        .setMaxSelectable(1) // The maximum number of pictures that can be selected
                                        .showSingleMediaType(true)
                                        .restrictOrientation(1)
                                        .setThumbnailScale(0.85f)
                                        .forResult(3001)
                                }

                                // A denied permission does nothing here.
                                override fun onDenied(permissions: List<String>) {
                                }
                            }
                        )
                    }
                    1 -> {
                        // 通过相机拍摄
                        requestPermissions(PermissionType.camera(),
                            2002,
                            object : PermissionResultListener {
                                override fun onGranted(permissions: List<String>) {
                                    // The returned Uri has to be kept, because the 3002 branch
                                    // reads cameraUri and ignores the returned intent.
                                    val uri = CameraUtil.takePhoto(
                                        this@MediaFragment,
                                        3002
                                    )
                                    if (uri != null) {
                                        cameraUri = uri
                                    } else {
                                        toastResource(R.string.failed_to_create_file)
                                        logError("The result of CameraUtil.takePhoto is null")
                                    }
                                }

                                override fun onDenied(permissions: List<String>) {
                                }
                            }
                        )
                    }
                }
            }
        })
    }

    /**
     * 显示视频选取方式
     */
    open fun showVideoMenu() {
        val menuList = listOf(
            NormalMenu(getString(R.string.common_select_from_gallery)),
            NormalMenu(getString(R.string.common_record_video))
        )
        DialogUtil.createNormalMenu(requireContext(), menuList, object : BaseAdapter.OnItemClickListener<NormalMenu> {
            override fun onItemClick(view: View, item: NormalMenu, position: Int) {
                when (position) {
                    0 -> {
                        // 从图库获取
                        requestPermissions(PermissionType.storage(),
                            2001,
                            object : PermissionResultListener {
                                override fun onGranted(permissions: List<String>) {
                                    // Same picker setup as for photos, limited to one MP4 or MKV
                                    // and answered under 3003.
                                    MatisseBuilder.from(this@MediaFragment)
                                        .choose(EnumSet.of(MimeType.MP4, MimeType.MKV))
                                        .setTheme(R.style.Matisse_Zhihu)
                                        .setCountable(true)
                                        .setMaxSelectable(1) // The maximum number of pictures that can be selected
                                        .showSingleMediaType(true)
                                        .restrictOrientation(1)
                                        .setThumbnailScale(0.85f)
                                        .forResult(3003)
                                }

                                override fun onDenied(permissions: List<String>) {
                                }
                            }
                        )
                    }
                    1 -> {
                        // 录制视频
                        requestPermissions(PermissionType.recordVideo(),
                            2003,
                            object : PermissionResultListener {
                                override fun onGranted(permissions: List<String>) {
                                    // The recording's Uri comes back as the data of the result
                                    // intent, which the 3004 branch reads.
                                    CameraUtil.startVideoCapture(
                                        this@MediaFragment,
                                        3004
                                    )
                                }

                                override fun onDenied(permissions: List<String>) {
                                }
                            }
                        )
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Branching on the result code first means one request code can take several paths: for
        // example, 3002 crops on RESULT_OK, toasts a cancel on RESULT_CANCELED and toasts a
        // failure on any other code.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // 正常处理返回
                when (requestCode) {
                    3001 -> {
                        // 从图库获取返回数据
                        val list = if (data != null) {
                            // Only the first Uri is used, since the picker allowed a single
                            // selection.
                            MatisseBuilder.obtainResult(data)
                        } else {
                            null
                        }
                        if (!list.isNullOrEmpty()) {
                            val uri = list[0]
                            TaskUtil.execute(scope, object : BackgroundTask() {

                                // Resolves the picked Uri to a file path in the background;
                                // cropping starts in onSuccess only after this work returns.
                                override fun doInBackground(): Void? {
                                    val path = FileUtil.getFilePath(requireContext(), uri)
                                    if (!path.isNullOrEmpty()) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            FileUtil.deletePathAsync(path, false)
                                        }
                                    }
                                    return null
                                }

                                override fun onSuccess(result: Void?) {
                                    // Here the hosting activity is passed, whereas the camera
                                    // branch passes this fragment.
                                    CameraUtil.startCrop(requireContext(), activity, uri)
                                }
                            })
                        } else {
                            toastResource(R.string.failed_to_create_file)
                            logError("REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY -> urlList is empty")
                        }
                    }
                    3002 -> {
                        // 通过相机拍照，获得返回结果
                        val uri = cameraUri
                        if (uri != null) {
                            // Clearing cameraUri after the crop starts means a repeated 3002
                            // result is ignored.
                            CameraUtil.startCrop(requireContext(), this, uri)
                            cameraUri = null
                        }
                    }
                    UCrop.REQUEST_CROP -> {
                        // 裁切返回结果
                        if (data != null) {
                            // A crop that gives no output Uri is reported as a failure instead of
                            // reaching onCropResult.
                            val uri = UCrop.getOutput(data)
                            if (uri != null) {
                                onCropResult(uri)
                            } else {
                                toastResource(R.string.failed_to_create_file)
                                logError("UCrop.REQUEST_CROP -> UCrop.getOutput(data) is null")
                            }
                        } else {
                            toastResource(R.string.failed_to_create_file)
                            logError("UCrop.REQUEST_CROP -> data is null")
                        }
                    }
                    3003 -> {
                        // 从图库获取视频
                        val list = if (data != null) {
                            MatisseBuilder.obtainResult(data)
                        } else {
                            null
                        }
                        if (!list.isNullOrEmpty()) {
                            val uri = list[0]
                            // Videos skip cropping and go straight to onVideoResult.
                            onVideoResult(false, uri)
                        } else {
                            toastResource(R.string.failed_to_create_file)
                            logError("REQUEST_CODE_SELECT_VIDEO_FROM_GALLERY -> urlList is empty")
                        }
                    }
                    3004 -> {
                        // 从相机录制视频
                        val uri = data?.data
                        if (uri != null) {
                            onVideoResult(true, uri)
                        } else {
                            toastResource(R.string.failed_to_create_file)
                            logError("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> data is null")
                        }
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
            Activity.RESULT_CANCELED -> {
                // 取消返回
                when (requestCode) {
                    // Only the camera requests report a cancel to the user; a cancelled gallery
                    // pick or crop falls through to super.
                    3002 -> {
                        toastResource(R.string.tips_canceled)
                        logError("REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> canceled")
                    }
                    3004 -> {
                        toastResource(R.string.tips_canceled)
                        logError("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> canceled")
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
            UCrop.RESULT_ERROR -> {
                // 裁图单独处理一种错误情况
                val throwable = data?.let { UCrop.getError(it) }
                if (throwable != null) {
                    val msg = throwable.message
                    toastMessage(msg)
                    logError("UCrop.RESULT_ERROR -> $msg")
                }
            }
            else -> {
                // 其他失败返回
                when (requestCode) {
                    // Any other result code counts as a failure for the camera requests; all other
                    // requests go to super.
                    3002 -> {
                        toastResource(R.string.failed_to_create_file)
                        logError("REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> failed")
                    }
                    3004 -> {
                        toastResource(R.string.failed_to_create_file)
                        logError("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> failed")
                    }
                    else -> super.onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    override fun getLogTag(): String {
        // 允许重载
        return "MediaFragment"
    }
}
