/*
 * Queues upload tasks handed in through the UploadListener callbacks and sends each task's local
 * file as a multipart request, with a target code and file name chosen from its file type. Each
 * request's subscription is stored by task id so that onUploadError can unsubscribe it. Success
 * and API error both drop the task from the list and the map and close the loading dialog. Results
 * go to the task's listener: a result field on success, the error message on failure, and an
 * integer percentage while writing if progress is enabled.
 */
package me.vidu.mobile.manager.upload.engine

import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import ui.dialog.LoadingDialog
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.upload.UploadFileResult
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.ui.activity.base.BaseActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import rx.Subscription
import helper.SubscriptionUtils
import app.upload.ProgressRequestBody
import app.upload.UploadCallback
import app.upload.UploadListener
import app.util.FileUtil
import app.util.MainThreadExecutor
import java.io.File
import java.util.Collections
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * Function: 服务器上传
 */
class ServerUploadEngine : UploadListener {

    companion object {
        private const val TAG = "ServerUploadEngine"
    }

    /**
     * Holds the queued tasks. Compound operations such as any and removeAll are wrapped in
     * synchronized(mTaskList), because a synchronizedList only locks single calls and must be
     * locked by hand while it is iterated.
     */
    private val mTaskList: MutableList<UploadTask?> by lazy { Collections.synchronizedList(ArrayList()) }
    /**
     * Maps each task id to the subscription of its request. Entries are removed on success, on API
     * error or in onUploadError.
     */
    private val requestMap = ConcurrentHashMap<String, Subscription>()

    /**
     * All tasks share this one dialog, so showing it for a new task replaces the dialog of any
     * task still running.
     */
    private var loadingDialog: LoadingDialog? = null

    private fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showLoading(activity: BaseActivity) {
        // Dialog creation is posted to the main thread because Android views must be created and
        // shown there.
        MainThreadExecutor.post({ showLoadingDialog(activity) })
    }

    private fun showLoadingDialog(activity: BaseActivity) {
        // The old dialog is dismissed first so that it does not stay on screen after its reference
        // is overwritten.
        loadingDialog?.dismiss()
        loadingDialog = LoadingDialog(activity).apply {
            setMessage(activity.getString(R.string.sending_text))
            setCancelable(false)
            show()
        }
    }

    private fun uploadFile(task: UploadTask) {
        // A file type that no case below matches keeps target -1, an empty file name and no
        // fileDir part, and the request is still sent.
        var target = -1
        var fileDir = ""
        var fileName = ""

        // 根据文件类型决定上传目标、文件名和目录
        when (task.fileType) {
            21 -> {
                // Gives a UUID with its hyphens removed plus an extension, which is 32 hex
                // characters and then ".jpg".
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.jpg"
                target = 10
            }
            22 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.jpg"
                target = 20
            }
            23 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.jpg"
                target = 50
            }
            24 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.jpg"
                target = 50
            }
            25 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.jpg"
                target = 90
            }
            26 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.jpg"
                target = 330
            }
            31 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.mp4"
                target = 30
            }
            32 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.mp4"
                target = 230
            }
            33 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.mp4"
                target = 230
            }
            34 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.mp4"
                target = 35
            }
            35 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.mp4"
                target = 41
            }
            40 -> {
                // Zip names are prefixed with the current epoch milliseconds instead of a UUID.
                fileName = System.currentTimeMillis().toString() + "_app.zip"
                target = 310
            }
            41 -> {
                fileName = System.currentTimeMillis().toString() + "_agora.zip"
                target = 310
            }
            42 -> {
                fileName = System.currentTimeMillis().toString() + "_mediaSoup.zip"
                target = 310
            }
            50 -> {
                fileName = "${UUID.randomUUID().toString().replace("-", "")}.amr"
                target = 220
                // This is the only case that sets a directory. Sender "a" and receiver "b" give
                // "a/b/".
                fileDir = task.senderUid + "/" + task.receiverUid + "/"
            }
            60 -> {
                target = 320
                // Fixed name, so every upload of this type sends the same file name.
                fileName = "chat_user.zip"
            }
        }

        // 上传文件
        val targetPart = MultipartBody.Part.createFormData("target", target.toString())
        val fileNamePart = MultipartBody.Part.createFormData("fileName", fileName)
        // Stays null when there is no directory, so the fileDir field is left out of the request.
        val fileDirPart =
            if (fileDir.isEmpty()) null else MultipartBody.Part.createFormData("fileDir", fileDir)
        // localPath must be non-null, or the !! throws before any request is made.
        val file = File(task.localPath!!)
        val fileRequestBody = file.asRequestBody("multipart/form-data".toMediaType())
        // With progress enabled, the file body is wrapped so that bytes written are reported
        // through UploadProgressReporter.
        val body = if (task.progressCallback) {
            val rBody = ProgressRequestBody(fileRequestBody, UploadProgressReporter(task))
            MultipartBody.Part.createFormData("file", fileName, rBody)
        } else {
            MultipartBody.Part.createFormData("file", fileName, fileRequestBody)
        }
        // 显示Loading
        task.activity?.apply {
            // The dialog is shown only for tasks that carry an activity.
            showLoading(task.activity!!)
        }
        LogManager.info(
            TAG,
            "uploadFile -> id(${task.id}) fileType(${task.fileType}) localPath(${task.localPath}) size(${
                FileUtil.formatFileSize(file.length().toDouble())
            })"
        )
        // The returned subscription is stored in requestMap afterwards so that onUploadError can
        // cancel it.
        val subscription =
            ApiClient.service.upload(targetPart, fileDirPart, fileNamePart, body)
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(object : ProgressSubscriber<UploadFileResult>() {
                    override fun onSuccess(t: UploadFileResult) {
                        LogManager.info(TAG, "upload success -> url(${t.url})")
                        // 移除任务
                        mTaskList.remove(task)
                        task.id?.let { requestMap.remove(it) }
                        // 关闭Loading
                        dismissLoadingDialog()
                        // Uses the target chosen above. Target 20 passes album, 35 passes video
                        // and any other target passes url, and the chosen field must be non-null.
                        when (target) {
                            20 -> {
                                task.listener?.abort(t.album!!)
                            }
                            35 -> {
                                task.listener?.abort(t.video!!)
                            }
                            else -> {
                                task.listener?.abort(t.url!!)
                            }
                        }
                    }

                    override fun onApiError(throwable: ResponseException) {
                        // Cleared before delegating to the base handler, and the message is then
                        // passed to the task's listener instead.
                        throwable.isToast = false
                        super.onApiError(throwable)
                        LogManager.error(TAG, "upload failed -> ${throwable.message}")
                        // 移除任务
                        mTaskList.remove(task)
                        task.id?.let { requestMap.remove(it) }
                        // 关闭Loading
                        dismissLoadingDialog()
                        task.listener?.onMessage(throwable.message)
                    }
                })
        subscription?.apply {
            // Requires a non-null task id.
            requestMap[task.id!!] = this
        }
    }

    private class UploadProgressReporter(private val task: UploadTask) :
        UploadCallback<UploadFileResult>() {
        override fun onProgress(contentLength: Long, writeLength: Long) {
            // Writing 512 of 2048 bytes gives 0.25 × 100, which truncates to 25.
            val progress = (writeLength.toFloat() / contentLength.toFloat() * 100).toInt()
            task.listener?.onStatus(progress)
        }
    }

    override fun onUploadError(taskId: String?) {
        // A null taskId returns at once and leaves the list and the dialog untouched.
        requestMap.remove(taskId ?: return)?.let { SubscriptionUtils.unsubscribe(it) }
        synchronized(mTaskList) {
            mTaskList.removeAll { it?.id == taskId }
        }
        // The dismiss is posted because this callback may arrive off the main thread.
        MainThreadExecutor.post({ dismissLoadingDialog() })
    }

    override fun onUploadTask(task: UploadTask) {
        // 校验Id
        synchronized(mTaskList) {
            // Ids are compared with ==, so two tasks whose ids are both null count as duplicates.
            val isExist = mTaskList.any { it != null && it.id == task.id }
            if (isExist) {
                LogManager.error(TAG, "start failed -> already exist task with id(${task.id})")
                return
            }
        }
        // The task is queued before its request starts, so the success and error handlers can
        // remove it.
        mTaskList.add(task)
        uploadFile(task)
    }
}
