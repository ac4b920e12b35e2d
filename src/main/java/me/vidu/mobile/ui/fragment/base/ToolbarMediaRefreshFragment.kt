/*
 * Adds picture picking and cropping to a refreshable toolbar fragment. showPickerMenu offers
 * gallery or camera, each behind a permission request, and launches the picker under 3001 or the
 * camera under 3002. onActivityResult sends both of these into a crop, passes the crop output to
 * handleCropResult and passes video results for 3003 and 3004 to handleVideo. cameraImageUri
 * carries the camera uri from launch to result, and gallery results pass through a background task
 * on scope, whose job is cancelled in onDestroy.
 */
package me.vidu.mobile.ui.fragment.base

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import com.solrinix.aar.matisse.MimeType
import com.solrinix.aar.task.TaskUtil
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import task.BackgroundTask
import task.TaskScope
import app.permission.PermissionResultListener
import app.settings.PermissionType
import app.util.DialogUtil
import app.util.FileUtil
import camera.CameraUtil
import com.solrinix.aar.matisse.MatisseBuilder
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.dialog.NormalMenu
import collection.ArrayUtils
import java.util.EnumSet

/**
 * 提供如下功能：
 * * 设置标题
 * * 选择或拍摄图片或视频
 * * 图片剪切
 */
open class ToolbarMediaRefreshFragment<D : Any> : ToolbarRefreshFragment<D>() {
  /**
   * Set only when CameraUtil.takePhoto returns a uri, and cleared in the 3002 success branch once
   * the crop starts; a cancelled or failed capture leaves it set until the next capture overwrites
   * it.
   */
  private var cameraImageUri: Uri? = null
  private val job = Job()
  /**
   * The scope's context holds job, so work launched on it is a child of job and is cancelled with
   * it.
   */
  private val scope = TaskScope(job + Dispatchers.Main)

  /**
   * Receives the uri from UCrop.getOutput after a successful crop; the base version only logs it.
   */
  open fun handleCropResult(resultUrl: Uri) {
    logInfo("handleCropResult -> $resultUrl")
  }

  /**
   * recordVideo is true for 3004, where the uri comes from the result intent, and false for 3003,
   * where it is the first picked uri.
   */
  open fun handleVideo(recordVideo: Boolean, uri: Uri) {
    logInfo("handleVideo -> recordVideo($recordVideo) uri($uri)")
  }

  open fun showPickerMenu() {
    val menus =
      ArrayUtils.asList(
        arrayOf(
          NormalMenu(getString(R.string.common_select_from_gallery)),
          NormalMenu(getString(R.string.common_take_photo))
        )
      )
    val ctx = requireContext()
    DialogUtil.createNormalMenu(ctx, menus, object : BaseAdapter.OnItemClickListener<NormalMenu> {
      override fun onItemClick(v: View, d: NormalMenu, pos: Int) {
        // pos follows the order of menus: 0 is gallery and 1 is camera; any other position does
        // nothing.
        when (pos) {
          0 -> {
            // Denied permission ends the flow silently, because onDenied is empty.
            requestPermissions(
              PermissionType.storage(),
              2001,
              object : PermissionResultListener {
                override fun onGranted(permissions: List<String>) {
                  val mimeTypes = EnumSet.of(MimeType.JPEG, MimeType.PNG)
                  // The picker allows a single JPEG or PNG, and its result returns to
                  // onActivityResult as 3001.
                  MatisseBuilder.from(this@ToolbarMediaRefreshFragment)
                    .choose(mimeTypes)
                    .setTheme(R.style.Matisse_Theme)
                    .setCountable(true)
                    .setMaxSelectable(1)
                    .showCapture(true)
                    .setSpanCount(1)
                    .setThumbnailScale(0.85f)
                    .forResult(3001)
                }

                override fun onDenied(permissions: List<String>) {
                }

              }
            )
          }
          1 -> {
            requestPermissions(
              PermissionType.camera(),
              2002,
              object : PermissionResultListener {
                override fun onGranted(permissions: List<String>) {
                  // The uri is kept because the 3002 branch crops cameraImageUri and does not read
                  // the result intent; a null return is reported as a failure at once.
                  val uri = CameraUtil.takePhoto(
                    this@ToolbarMediaRefreshFragment,
                    3002
                  )
                  if (uri != null) {
                    cameraImageUri = uri
                  } else {
                    toastResource(R.string.select_failed)
                    logError("The result of CameraUtil.takePhoto is null")
                  }
                }

                override fun onDenied(permissions: List<String>) {
                }

              }
            )
          }
          else -> {
          }
        }
      }
    })
  }

  /**
   * Dispatches first on resultCode and then on requestCode; any request not handled in a branch
   * goes to super, except under UCrop.RESULT_ERROR, which never calls super.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      when (requestCode) {
        3001 -> {
          // A missing intent or an empty list is reported as a failure; only the first uri is
          // used, which matches the single selection.
          val urlList = if (data == null) null else MatisseBuilder.obtainResult(data)

          if (urlList == null || urlList.isEmpty()) {
            toastResource(R.string.select_failed)
            logError("REQUEST_CODE_SELECT_PICTURE_FROM_GALLERY -> urlList is empty")
            return
          }

          val contentUri = urlList[0]
          // doInBackground returns null on every path, so onSuccess always starts the crop from
          // contentUri, whatever the path lookup finds.
          TaskUtil.execute(scope, object : BackgroundTask() {

            override fun onSuccess(result: Void?) {
              CameraUtil.startCrop(requireContext(), activity, contentUri)
            }

            override fun doInBackground(): Void? {
              val filePath = FileUtil.getFilePath(requireContext(), contentUri)
              if (filePath.isNullOrEmpty()) {
                return null
              }
              if (Build.VERSION.SDK_INT >= 24) {
                FileUtil.deletePathAsync(filePath, false)
              }
              return null
            }

          })
        }
        // If cameraImageUri is null, nothing happens and no message is shown.
        3002 -> {
          cameraImageUri?.let {
            CameraUtil.startCrop(requireContext(), this@ToolbarMediaRefreshFragment, it)
            cameraImageUri = null
          }
        }
        // 3003 and 3004 are never launched in this class, but their results are still read and
        // passed to handleVideo.
        3003 -> {
          val urlList = if (data == null) null else MatisseBuilder.obtainResult(data)
          if (urlList == null || urlList.isEmpty()) {
            toastResource(R.string.select_failed)
            logError("REQUEST_CODE_SELECT_VIDEO_FROM_GALLERY -> urlList is empty")
            return
          }
          handleVideo(false, urlList[0])
        }
        3004 -> {
          val videoUri = data?.data
          if (videoUri == null) {
            toastResource(R.string.select_failed)
            logError("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> data is null")
            return
          }
          handleVideo(true, videoUri)
        }
        // A null intent or a null output uri is reported as a failure and never reaches
        // handleCropResult.
        UCrop.REQUEST_CROP -> {
          if (data == null) {
            toastResource(R.string.select_failed)
            logError("UCrop.REQUEST_CROP -> data is null")
            return
          }
          val resultUri = UCrop.getOutput(data)
          if (resultUri != null) {
            handleCropResult(resultUri)
          } else {
            toastResource(R.string.select_failed)
            logError("UCrop.REQUEST_CROP -> UCrop.getOutput(data) is null")
          }
        }
        else -> {
          super.onActivityResult(requestCode, resultCode, data)
        }
      }
    } else if (resultCode == Activity.RESULT_CANCELED) {
      // Only the two camera requests tell the user about a cancel; a cancelled 3001 or crop goes
      // to super.
      when (requestCode) {
        3002 -> {
          toastResource(R.string.user_canceled)
          logError("REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> canceled")
        }
        3004 -> {
          toastResource(R.string.user_canceled)
          logError("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> canceled")
        }
        else -> {
          super.onActivityResult(requestCode, resultCode, data)
        }

      }
    } else if (resultCode == UCrop.RESULT_ERROR) {
      // An error without an intent or without a Throwable shows nothing.
      data?.let {
        val cropError = UCrop.getError(it)
        if (cropError != null) {
          toastMessage(cropError.message)
          logError("UCrop.RESULT_ERROR -> ${cropError.message}")
        }
      }
    } else {
      // Any other result code counts as a failure for the camera requests.
      when (requestCode) {
        3002 -> {
          toastResource(R.string.select_failed)
          logError("REQUEST_CODE_SELECT_PICTURE_BY_CAMERA -> failed")
        }
        3004 -> {
          toastResource(R.string.select_failed)
          logError("REQUEST_CODE_SELECT_VIDEO_BY_CAMERA -> failed")
        }
        else -> {
          super.onActivityResult(requestCode, resultCode, data)
        }
      }
    }
  }

  /**
   * Cancels job before teardown so that tasks launched on scope stop along with the fragment.
   */
  override fun onDestroy() {
    job.cancel()
    super.onDestroy()
  }

  override fun getLogTag(): String {
    return "ToolbarMediaRefreshFragment"
  }

  companion object
}
