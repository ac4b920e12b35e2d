/*
 * Lets a subclass get an image or video from the gallery picker or the camera and receive it
 * through handleCropResult or handleVideo. showImageSourceMenu and showVideoSourceMenu each offer
 * a two-item menu and run a permission check from PermissionActivity for the chosen item. Once
 * permission is held, they launch an activity under one of the request codes below.
 * onActivityResult routes the returned Intent by result code first and by request code second.
 * Images are passed to CameraUtil.startCrop and reach handleCropResult only from the
 * UCrop.REQUEST_CROP branch, while videos go straight to handleVideo. The camera photo uri waits
 * in mCameraUri between launch and result, and background work runs on scope until
 * releaseResources closes it.
 */
package me.vidu.mobile.ui.activity.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.solrinix.aar.matisse.MatisseBuilder
import com.solrinix.aar.matisse.MimeType
import com.solrinix.aar.task.TaskUtil
import com.yalantis.ucrop.UCrop
import task.BackgroundTask
import task.TaskScope
import java.util.EnumSet
import app.util.DialogUtil
import app.util.FileUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.NormalMenu
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import camera.CameraUtil
import app.settings.PermissionType
import app.permission.PermissionResultListener

/**
 * desc   : PermissionActivity 子类，用于整合媒体处理的功能：
 *  - 选择、拍照或录制视频；
 *  - 媒体裁剪
 *
 * 该页面可对外暴露 [showImageSourceMenu] [showVideoSourceMenu] [handleCropResult] [handleVideo]
 *
 */
open class MediaActivity : PermissionActivity() {

    companion object {
        /**
         * Permission request codes passed to checkAndRequestPermissions; the gallery item of both
         * menus shares PERM_CODE_STORAGE, while taking a photo and recording a video each have
         * their own code.
         */
        private const val PERM_CODE_STORAGE = 2001

        private const val PERM_CODE_CAMERA = 2002

        private const val PERM_CODE_VIDEO = 2003

        /** 从相册选择图片      */
        private const val REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY = 3001

        /** 通过相机获取图片    */
        private const val REQUEST_CODE_SELECT_PICTURE_BY_CAMERA = 3002

        /** 从相册选择视频      */
        private const val REQUEST_CODE_SELECT_VIDEO_FROM_GALLERY = 3003

        /** 录制视频            */
        private const val REQUEST_CODE_SELECT_VIDEO_BY_CAMERA = 3004
    }

    // 通过相机获取图片时的 uri
    private var mCameraUri: Uri? = null

    // 协程资源管理
    protected val scope = TaskScope(SupervisorJob() + Dispatchers.Main)

    /**
     * The default only logs; a subclass overrides this to use the cropped image, whose uri is the
     * value UCrop.getOutput returned for a UCrop.REQUEST_CROP result.
     */
    open fun handleCropResult(uri: Uri) {
        logInfo("handleCropResult -> $uri")
    }

    /**
     * recordVideo is true for a camera recording, whose uri is the result Intent's data, and false
     * for a gallery pick, whose uri is the first Matisse result; the default only logs.
     */
    open fun handleVideo(recordVideo: Boolean, uri: Uri) {
        logInfo("handleVideo -> recordVideo($recordVideo) uri($uri)")
    }

    // ================================
    // *            Extension           *
    // ================================
    open fun showImageSourceMenu() {
        // The order matters, because onItemClick maps position 0 to the gallery and position 1 to
        // the camera.
        val menus = listOf(
            NormalMenu(getString(R.string.common_select_from_gallery)),
            NormalMenu(getString(R.string.common_take_photo)),
        )
        DialogUtil.createNormalMenu(this, menus, object : BaseAdapter.OnItemClickListener<NormalMenu> {
            override fun onItemClick(v: View, d: NormalMenu, position: Int) {
                when (position) {
                    // If the storage permissions are already held, onGranted runs at once;
                    // otherwise it runs after the user answers the request.
                    0 -> checkAndRequestPermissions(
                        PermissionType.storagePermissions(),
                        PERM_CODE_STORAGE,
                        object : PermissionResultListener {
                            override fun onGranted(permissions: List<String>) {
                                // The picker allows one JPEG or PNG, and its result arrives in
                                // onActivityResult under REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY,
                                // where only the first uri is read.
                                MatisseBuilder
                                    .from(this@MediaActivity)
                                    // 选择 jpeg, png 格式的图片
                                    .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG))
                                    .setTheme(R.style.Matisse_Dracula)
                                    .setCountable(true) // 显示选中的数字
                                    .setMaxSelectable(1) // 最大选中数量为 1
                                    .setPreview(true) // 是否支持预览
                                    .setSpanCount(1)
                                    .setThumbnailScale(0.85f)
                                    .forResult(REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY)
                            }

                            // A denial ends the flow silently, with no toast or retry.
                            override fun onDenied(permissions: List<String>) {}
                        }
                    )
                    1 -> checkAndRequestPermissions(
                        PermissionType.cameraPermissions(),
                        PERM_CODE_CAMERA,
                        object : PermissionResultListener {
                            override fun onGranted(permissions: List<String>) {
                                // 启动照相机
                                val uri: Uri? = CameraUtil.takePhoto(
                                    this@MediaActivity,
                                    REQUEST_CODE_SELECT_PICTURE_BY_CAMERA
                                )

                                // The stored uri is what the REQUEST_CODE_SELECT_PICTURE_BY_CAMERA
                                // result crops, since that branch reads nothing from the returned
                                // Intent; a null return shows the unsupported-type toast and
                                // leaves mCameraUri as it was.
                                if (uri != null) {
                                    mCameraUri = uri
                                } else {
                                    showToastRes(R.string.common_not_supported_media_type)
                                    logWarn("The result of CameraUtil.takePhoto is null")
                                }
                            }

                            override fun onDenied(permissions: List<String>) {}
                        }
                    )
                }
            }
        })
    }

    open fun showVideoSourceMenu() {
        val menus = listOf(
            NormalMenu(getString(R.string.common_select_from_gallery)),
            NormalMenu(getString(R.string.common_record_video)),
        )
        // Same menu and storage check as the image menu, but the camera item uses videoPermissions
        // and PERM_CODE_VIDEO.
        DialogUtil.createNormalMenu(this, menus, object : BaseAdapter.OnItemClickListener<NormalMenu> {
            override fun onItemClick(v: View, d: NormalMenu, position: Int) {
                when (position) {
                    0 -> checkAndRequestPermissions(
                        PermissionType.storagePermissions(),
                        PERM_CODE_STORAGE,
                        object : PermissionResultListener {
                            override fun onGranted(permissions: List<String>) {
                                // 进入相册选择，需要 STORAGE 权限
                                MatisseBuilder
                                    .from(this@MediaActivity)
                                    // 选择 mp4, mkv 格式的视频
                                    .choose(EnumSet.of(MimeType.MP4, MimeType.MKV))
                                    .setTheme(R.style.Matisse_Dracula)
                                    .setCountable(true) // 显示选中的数字
                                    .setMaxSelectable(1) // 最大选中数量为 1
                                    .setPreview(true) // 是否支持预览
                                    .setSpanCount(1)
                                    .setThumbnailScale(0.85f)
                                    .forResult(REQUEST_CODE_SELECT_VIDEO_FROM_GALLERY)
                            }

                            override fun onDenied(permissions: List<String>) {}
                        }
                    )
                    1 -> checkAndRequestPermissions(
                        PermissionType.videoPermissions(),
                        PERM_CODE_VIDEO,
                        object : PermissionResultListener {
                            override fun onGranted(permissions: List<String>) {
                                // No uri is stored for recordings, because the
                                // REQUEST_CODE_SELECT_VIDEO_BY_CAMERA branch takes it from the
                                // returned Intent.
                                CameraUtil.startVideoCapture(
                                    this@MediaActivity,
                                    REQUEST_CODE_SELECT_VIDEO_BY_CAMERA
                                )
                            }

                            override fun onDenied(permissions: List<String>) {}
                        }
                    )
                }
            }
        })
    }

    // ================================
    // *            Override            *
    // ================================
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // RESULT_OK dispatches by request; RESULT_CANCELED toasts only for the two camera
        // requests; UCrop.RESULT_ERROR shows the crop error; any other code toasts a failure for
        // the camera requests. Request codes that a branch does not handle go to super.
        when (resultCode) {
            Activity.RESULT_OK -> when (requestCode) {
                // A null Intent and a null output uri both end with the unsupported-type toast
                // instead of a call to handleCropResult.
                UCrop.REQUEST_CROP -> {
                    if (data != null) {
                        val resultUri: Uri? = UCrop.getOutput(data)
                        if (resultUri != null) {
                            handleCropResult(resultUri)
                        } else {
                            showToastRes(R.string.common_not_supported_media_type)
                            logWarn("UCrop.REQUEST_CROP -> UCrop.getOutput(data) is null")
                        }
                    } else {
                        showToastRes(R.string.common_not_supported_media_type)
                        logWarn("UCrop.REQUEST_CROP -> data is null")
                    }
                }

                REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY -> {
                    // A missing Intent and an empty result list are handled alike, by the toast in
                    // the else branch.
                    val urlList: List<Uri>? = if (data != null) {
                        MatisseBuilder.obtainResult(data)
                    } else {
                        null
                    }

                    // 获取图片成功
                    if (urlList != null && urlList.isNotEmpty()) {
                        // 图片 uri
                        val uri = urlList[0]

                        logInfo("Matisse result -> $uri")

                        // The background task resolves a file path for the uri and passes it to
                        // FileUtil.deletePathAsync only when the path is non-empty and the device
                        // runs API N or later; onSuccess then starts cropping from the same uri.
                        TaskUtil.execute(scope, object : BackgroundTask() {
                            override fun onSuccess(data: Void?) {
                                CameraUtil.startCrop(this@MediaActivity, this@MediaActivity, uri)
                            }

                            override fun doInBackground(): Void? {
                                val path: String? = FileUtil.getFilePath(this@MediaActivity, uri)
                                if (!path.isNullOrEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    FileUtil.deletePathAsync(path, false)
                                }
                                return null
                            }
                        })
                    } else {
                        showToastRes(R.string.common_not_supported_media_type)
                        logWarn("REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY -> urlList is empty")
                    }
                }
                // Example: choosing Take photo stores the uri from takePhoto. A RESULT_OK here
                // crops that uri and clears mCameraUri, so a second result with nothing stored
                // does nothing. When a UCrop.REQUEST_CROP result follows, its output goes to
                // handleCropResult.
                REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> if (mCameraUri != null) {
                    CameraUtil.startCrop(this@MediaActivity, this@MediaActivity, mCameraUri!!)
                    mCameraUri = null
                }
                REQUEST_CODE_SELECT_VIDEO_FROM_GALLERY -> {
                    val urlList: List<Uri>? = if (data != null) {
                        MatisseBuilder.obtainResult(data)
                    } else {
                        null
                    }

                    // 获取视频成功
                    if (urlList != null && urlList.isNotEmpty()) {
                        // 视频 uri
                        val uri = urlList[0]

                        logInfo("Matisse result -> $uri")

                        // Gallery videos skip cropping and are handed over directly.
                        handleVideo(false, uri)
                    } else {
                        showToastRes(R.string.common_not_supported_media_type)
                        logWarn("REQUEST_CODE_SELECT_VIDEO_FROM_GALLERY -> urlList is empty")
                    }
                }
                REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> {
                    // For recordings, the uri is the Intent's data field; a missing Intent or
                    // missing data gives the unsupported-type toast.
                    val data1: Uri? = if (data != null) {
                        data.data
                    } else {
                        null
                    }

                    if (data1 != null) {
                        handleVideo(true, data1)
                    } else {
                        showToastRes(R.string.common_not_supported_media_type)
                        logWarn("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> data is null")
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            // Cancelling the gallery picker or the crop shows no toast here and goes to super.
            RESULT_CANCELED -> when (requestCode) {
                REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> {
                    showToastRes(R.string.common_selection_cancelled)
                    logWarn("REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> canceled")
                }
                REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> {
                    showToastRes(R.string.common_selection_cancelled)
                    logWarn("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> canceled")
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
            // A crop error without an Intent, or without a Throwable, is ignored silently.
            UCrop.RESULT_ERROR -> if (data != null) {
                val cropError: Throwable? = UCrop.getError(data)
                if (cropError != null) {
                    showToast(cropError.message)
                    logWarn("UCrop.RESULT_ERROR -> ${cropError.message}")
                }
            }
            else -> when (requestCode) {
                // Any result code other than OK, cancelled or crop error counts as a failure for
                // the two camera requests.
                REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> {
                    showToastRes(R.string.common_not_supported_media_type)
                    logWarn("REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> failed")
                }
                REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> {
                    showToastRes(R.string.common_not_supported_media_type)
                    logWarn("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> failed")
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    /**
     * The parent release runs first, then the coroutine scope that the gallery-image task was
     * started on is closed.
     */
    override fun releaseResources() {
        super.releaseResources()
        scope.close()
    }

    override val logTag: String get() = "MediaActivity"
}
