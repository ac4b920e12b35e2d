/*
 * Backs up the local chat-user and message tables to the server and restores them. Each direction
 * has its own in-progress flag and an optional non-cancelable loading dialog. Backup runs on a
 * background task: each table is serialized with the shared gson, encrypted with
 * ApiConfig.secretKey(), and written to a text file in FileManager.backupDir. Those files are
 * zipped into backup.zip and uploaded, and UploadCallback ends the backup. Restore asks the server
 * for a file URL, downloads backup.zip into the same directory, unzips it on a background task,
 * and reads messages and then chat users back into their repositories. Each restore ending clears
 * restoring and posts the dialog dismissal and callback to the main thread, while backup endings
 * clear backingUp and call the ResultCallback directly.
 */
package me.vidu.mobile.manager.backup

import app.account.AccountManager
import android.content.Context
import api.ApiClient
import api.ApiConfig
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.cache.ListParameterizedType
import com.google.gson.GsonBuilder
import com.solrinix.aar.task.TaskUtil
import crypto.CryptoHelper
import ui.dialog.LoadingDialog
import download.DownloadNotifierStub
import ralteza.ChatUserTypeAdapter
import ralteza.MessageTypeAdapter
import ralteza.ResultCallback
import ralteza.StubBase
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.bean.backup.QueryFilePathResult
import me.vidu.mobile.bean.download.DownloadTask
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.db.model.DbChatUser
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.ChatUserRepository
import me.vidu.mobile.db.repository.MessageRepository
import app.prefs.AppPreferences
import app.storage.FileManager
import task.BackgroundTask
import task.TaskCallback
import app.upload.UploadEventStub
import app.util.FileUtil
import app.util.MainThreadExecutor
import app.util.ResourceHelper
import app.util.StopWatch
import java.io.File
import java.nio.charset.StandardCharsets
import java.util.UUID

object BackupManager {

    private const val TAG = "BackupManager"

    /**
     * A single instance with the DbChatUser and DbMessage adapters both writes the backup and
     * reads it back, so both directions use the same JSON shape.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(DbChatUser::class.java, ChatUserTypeAdapter())
        .registerTypeAdapter(DbMessage::class.java, MessageTypeAdapter())
        .create()

    /**
     * Held so the matching dismiss method can close the dialog. It is set only when a Context is
     * passed and reset to null on dismiss.
     */
    private var backupDialog: LoadingDialog? = null
    private var restoreDialog: LoadingDialog? = null

    /**
     * Set by startBackup and cleared only by onBackupSucceeded or onBackupFailed. While it is
     * true, further startBackup calls return without calling any callback.
     */
    private var backingUp = false

    /**
     * Set by startRestore and cleared by finishRestoreSuccessfully, failRestoreWithCause or
     * onRestoreNotFound. A second start while it is true reports onIdle and does nothing else.
     */
    private var restoring = false

    /**
     * Starts the restore chain: queryBackupFilePath, then QueryFilePathCallback, downloadBackup,
     * DownloadCallback and ParseBackupTask. A null activity skips the dialog, but the restore
     * still runs.
     */
    fun startRestore(activity: Context?, callback: StubBase?) {
        if (restoring) {
            LogManager.error(TAG, "restoring...")
            callback?.onIdle()
            return
        }
        LogManager.info(TAG, "start restore")
        restoring = true

        activity?.let {
            showRestoreDialog(it)
        }
        queryBackupFilePath(callback)
    }

    /**
     * Both arguments are optional. The auto backup path passes null for both, so no dialog is
     * shown and the outcome reaches no callback.
     */
    fun startBackup(activity: Context? = null, callback: ResultCallback? = null) {
        if (backingUp) return
        LogManager.info(TAG, "start backup")
        backingUp = true
        activity?.let { showBackupDialog(it) }
        TaskUtil.execute(ZipAndUploadTask(callback))
    }

    /**
     * Backs up only when more than a day (24*60*60*1000 = 86,400,000 ms) has passed since the
     * stored time, getNeedLoadChatUser is false and auto backup is on. For example, with last =
     * 1,000,000 and now = 86,500,000 the gap is 85,500,000, so nothing starts. A missing or empty
     * stored time counts as 0, which makes the time check pass.
     */
    fun startAutoBackupIfDue() {
        val last = if (AppPreferences.getLastBackupDataTime().isNullOrEmpty()) {
            0L
        } else {
            AppPreferences.getLastBackupDataTime()!!.toLong()
        }
        val now = System.currentTimeMillis()
        if (now - last > 24 * 60 * 60 * 1000 && !AppPreferences.getNeedLoadChatUser() &&
            AppPreferences.getAutoBackupData()
        ) {
            LogManager.info(TAG, "start auto backup")
            startBackup(null, null)
        }
    }

    private fun showBackupDialog(activity: Context) {
        backupDialog = LoadingDialog(activity).apply {
            setMessage(activity.getString(R.string.chat_backup_in_progress))
            // Not cancelable, so the dialog stays up until onBackupSucceeded or onBackupFailed
            // dismisses it.
            setCancelable(false)
            show()
        }
    }

    private fun dismissBackupDialog() {
        backupDialog?.dismiss()
        backupDialog = null
    }

    private fun showRestoreDialog(activity: Context) {
        restoreDialog = LoadingDialog(activity).apply {
            setMessage(activity.getString(R.string.chat_restore_in_progress))
            // Stays up until one of the three restore endings dismisses it on the main thread.
            setCancelable(false)
            show()
        }
    }

    private fun dismissRestoreDialog() {
        restoreDialog?.dismiss()
        restoreDialog = null
    }

    /**
     * Serializes every chat user to JSON, encrypts it, writes it to chat_user.txt in backupDir and
     * returns that path. Returns null when there are no chat users or when a step throws.
     */
    private fun backupChatUsers(): String? {
        val chatUsers = ChatUserRepository.instance.getAllChatUsersFromDb()
        if (chatUsers.isNullOrEmpty()) return null
        return try {
            val filePath = "${FileManager.backupDir.absolutePath}/chat_user.txt"
            // Removes any chat_user.txt left from an earlier run so that createNewFile can make a
            // fresh one.
            FileUtil.deletePathAsync(filePath, false)
            val chatUserFile = File(filePath)
            val isCreate = chatUserFile.createNewFile()
            LogManager.info(TAG, "create(chat_user.txt) ${if (isCreate) "success" else "failed"}")
            if (isCreate) {
                LogManager.info(TAG, "chatUsers size(${chatUsers.size})")
                val start1 = StopWatch().start()
                val json = gson.toJson(chatUsers)
                LogManager.info(TAG, "chatUsers toJson costTime(${start1.end()}ms)")

                val start2 = StopWatch().start()
                // The !! turns a null result from encrypt into an exception, which the catch below
                // turns into a null return.
                val encryptText = CryptoHelper.encrypt(json, ApiConfig.secretKey())!!
                LogManager.info(TAG, "chatUsers encrypt costTime(${start2.end()}ms)")

                val start3 = StopWatch().start()
                FileUtil.writeString(chatUserFile, encryptText)
                LogManager.info(TAG, "chatUsers save costTime(${start3.end()}ms)")
            }
            filePath
        } catch (e: Exception) {
            LogManager.error(TAG, "backupChatUsers failed -> ${e.message}")
            null
        } catch (e: OutOfMemoryError) {
            LogManager.error(TAG, "backupChatUsers failed -> ${e.message}")
            AppPreferences.setAutoBackupData(false)
            null
        }
    }

    /**
     * Follows the same steps as backupChatUsers for all messages, writing message.txt.
     * OutOfMemoryError turns auto backup off in the same way.
     */
    private fun backupMessages(): String? {
        val messages = MessageRepository.instance.getAllMessages()
        if (messages.isNullOrEmpty()) return null
        return try {
            val filePath = "${FileManager.backupDir.absolutePath}/message.txt"
            FileUtil.deletePathAsync(filePath, false)
            val messageFile = File(filePath)
            val isCreate = messageFile.createNewFile()
            LogManager.info(TAG, "create(message.txt) ${if (isCreate) "success" else "failed"}")
            if (isCreate) {
                LogManager.info(TAG, "messages size(${messages.size})")
                val start1 = StopWatch().start()
                val json = gson.toJson(messages)
                LogManager.info(TAG, "messages toJson costTime(${start1.end()}ms)")

                val start2 = StopWatch().start()
                val encryptText = CryptoHelper.encrypt(json, ApiConfig.secretKey())!!
                LogManager.info(TAG, "messages encrypt costTime(${start2.end()}ms)")

                val start3 = StopWatch().start()
                FileUtil.writeString(messageFile, encryptText)
                LogManager.info(TAG, "messages save costTime(${start3.end()}ms)")
            }
            filePath
        } catch (e: Exception) {
            LogManager.error(TAG, "backupMessages failed -> ${e.message}")
            null
        } catch (e: OutOfMemoryError) {
            LogManager.error(TAG, "backupMessages failed -> ${e.message}")
            AppPreferences.setAutoBackupData(false)
            null
        }
    }

    /**
     * Asks the server for the backup file location. The response or API error arrives in
     * QueryFilePathCallback.
     */
    private fun queryBackupFilePath(callback: StubBase?) {
        ApiClient.service.queryFilePath(320)
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(QueryFilePathCallback(callback))
    }

    /**
     * Prepares an empty backup.zip in backupDir and downloads url into it, with DownloadCallback
     * receiving the outcome. If the file can't be created or anything throws, the restore ends
     * through failRestore.
     */
    private fun downloadBackup(url: String, callback: StubBase?) {
        try {
            val destFile = File("${FileManager.backupDir.absolutePath}/backup.zip")
            FileUtil.deleteFileAsync(destFile, false)
            val isCreate = destFile.createNewFile()
            LogManager.info(TAG, "create new backup.zip ${if (isCreate) "success" else "failed"}")
            if (!isCreate) {
                LogManager.errorWithDetail(
                    TAG,
                    "download backup failed -> create backup.zip failed",
                    "3012"
                )
                failRestore(ResourceHelper.getString(R.string.request_failed), callback)
            } else {
                DownloadTask()
                    .setId(UUID.randomUUID().toString())
                    .setDownloadUrl(url)
                    .setSavePath("${FileManager.backupDir.absolutePath}/backup.zip")
                    .setListener(DownloadCallback(callback))
                    .start()
            }
        } catch (e: Exception) {
            LogManager.errorWithDetail(
                TAG,
                "download backup failed -> ${e.message}",
                "3012"
            )
            failRestore(e.message, callback)
        }
    }

    /**
     * Runs on the ParseBackupTask background thread. The zip is unpacked into backupDir, and the
     * two restore methods then read message.txt and chat_user.txt from that same directory.
     */
    private fun parseBackupFile(zipFile: String, callback: StubBase?) {
        try {
            LogManager.info(TAG, "parseBackup -> $zipFile")
            val targetFolder = FileManager.backupDir.absolutePath
            FileUtil.unzipFile(zipFile, targetFolder)
            FileUtil.deletePathAsync(zipFile, false)
            restoreMessageList()
            // restoreChatUserList is the step that calls finishRestoreSuccessfully or failRestore,
            // so it runs last.
            restoreChatUserList(callback)
        } catch (e: Exception) {
            LogManager.errorWithDetail(
                TAG,
                "parseBackup failed -> ${e.message}",
                "3012"
            )
            failRestore(e.message, callback)
        }
    }

    /**
     * Errors here are only logged and never end the restore. A missing or broken message.txt
     * therefore still lets the chat users be restored.
     */
    private fun restoreMessageList() {
        try {
            val filePath = "${FileManager.backupDir.absolutePath}/message.txt"
            val text = FileUtil.readString(filePath, StandardCharsets.UTF_8.name())
            FileUtil.deletePathAsync(filePath, false)

            val start1 = StopWatch().start()
            // A null read makes text!! throw, and that exception lands in the catch below.
            val decryptText = CryptoHelper.decrypt(text!!, ApiConfig.secretKey())
            LogManager.info(TAG, "messages decrypt cost(${start1.end()}ms)")

            if (!decryptText.isNullOrEmpty()) {
                val start2 = StopWatch().start()
                val messages: MutableList<DbMessage>? =
                    gson.fromJson(decryptText, ListParameterizedType(DbMessage::class.java))
                LogManager.info(TAG, "messages fromJson cost(${start2.end()}ms)")
                LogManager.info(TAG, "messages size(${messages?.size})")

                if (!messages.isNullOrEmpty()) {
                    for (item in messages) {
                        // Every restored message gets localId 0 instead of the id it had in the
                        // backed-up database, and the repository cache is cleared before the save.
                        item.localId = 0L
                    }
                    MessageRepository.instance.apply {
                        clearCache()
                        saveMessages(messages)
                    }
                }
            }
        } catch (e: Exception) {
            LogManager.error(TAG, "parseMessageList failed -> ${e.message}")
        } catch (e: OutOfMemoryError) {
            LogManager.error(TAG, "parseMessageList failed -> ${e.message}")
        }
    }

    /**
     * Reads, decrypts and parses chat_user.txt, then ends the restore. It succeeds when the list
     * is empty or decrypts to nothing, and calls failRestore when anything throws, including
     * OutOfMemoryError.
     */
    private fun restoreChatUserList(callback: StubBase?) {
        try {
            val filePath = "${FileManager.backupDir.absolutePath}/chat_user.txt"
            val text = FileUtil.readString(filePath, StandardCharsets.UTF_8.name())
            FileUtil.deletePathAsync(filePath, false)

            val start1 = StopWatch().start()
            val decryptText = CryptoHelper.decrypt(text!!, ApiConfig.secretKey())
            LogManager.info(TAG, "chatUsers decrypt cost(${start1.end()}ms)")

            if (!decryptText.isNullOrEmpty()) {
                val start2 = StopWatch().start()
                val chatUsers: MutableList<DbChatUser>? =
                    gson.fromJson(decryptText, ListParameterizedType(DbChatUser::class.java))
                LogManager.info(TAG, "chatUsers fromJson cost(${start2.end()}ms)")
                LogManager.info(TAG, "chatUsers size(${chatUsers?.size})")

                if (chatUsers.isNullOrEmpty()) {
                    finishRestoreSuccessfully(callback)
                } else {
                    // Rebuild the chat type and owner of each chat's last message
                    for (item in chatUsers) {
                        val lastMessage = item.getLastMessage()
                        if (lastMessage != null) {
                            if (item.isNotification) {
                                lastMessage.chatUserType = 4
                                lastMessage.ownerId = "0"
                            } else if (item.isCustomerService) {
                                lastMessage.chatUserType = 1
                                lastMessage.ownerId = "5017"
                            } else {
                                lastMessage.chatUserType = 5
                                // For ordinary chats the owner is the other party. If the current
                                // user A sent to B, sendUserId is A, so the owner is B; if B sent
                                // to A, the owner is sendUserId B.
                                lastMessage.ownerId = if (lastMessage.sendUserId == AccountManager.userId)
                                    lastMessage.receiveUserId else lastMessage.sendUserId
                            }
                        }
                    }
                    val repository = ChatUserRepository.instance
                    // Waits for saveChatUsers, then resets the three chat types assigned above and
                    // reloads from the database. finishRestoreSuccessfully runs only after that
                    // reload completes.
                    repository.saveChatUsers(chatUsers) {
                        repository.resetChatUserType(1)
                        repository.resetChatUserType(4)
                        repository.resetChatUserType(5)
                        repository.loadChatUsersFromDb(false) {
                            finishRestoreSuccessfully(callback)
                        }
                    }
                }
            } else {
                finishRestoreSuccessfully(callback)
            }
        } catch (e: Exception) {
            LogManager.errorWithDetail(
                TAG,
                "parseChatUserList failed -> ${e.message}",
                "3012"
            )
            failRestore(e.message, callback)
        } catch (e: OutOfMemoryError) {
            LogManager.errorWithDetail(
                TAG,
                "parseChatUserList failed -> ${e.message}",
                "3012"
            )
            failRestore(e.message, callback)
        }
    }

    /**
     * Records the restore time and clears restoring on the calling thread. It then dismisses the
     * dialog and signals reset on the main thread, where Android dialogs must be touched.
     */
    private fun finishRestoreSuccessfully(callback: StubBase?) {
        LogManager.info(TAG, "end restore success")
        AppPreferences.setLastRestoreDataTime(System.currentTimeMillis().toString())
        restoring = false

        MainThreadExecutor.post {
            dismissRestoreDialog()
            callback?.reset()
        }
    }

    private fun failRestore(errMsg: String?, callback: StubBase?) {
        failRestoreWithCause(false, errMsg, callback)
    }

    /**
     * isError becomes the first argument to handle. errMsg is only logged, and the callback always
     * receives the generic request_failed text.
     */
    private fun failRestoreWithCause(isError: Boolean, errMsg: String?, callback: StubBase?) {
        LogManager.error(TAG, "end restore failed -> isNetworkError($isError) errMsg($errMsg)")
        restoring = false

        MainThreadExecutor.post {
            dismissRestoreDialog()
            callback?.handle(isError, ResourceHelper.getString(R.string.request_failed))
        }
    }

    /**
     * An empty URL from the server means no backup exists. This is reported through release, not
     * as a failure.
     */
    private fun onRestoreNotFound(callback: StubBase?) {
        LogManager.error(TAG, "end restore failed -> not find backup data")
        restoring = false

        MainThreadExecutor.post {
            dismissRestoreDialog()
            callback?.release()
        }
    }

    /**
     * Runs from UploadCallback.abort. It records the backup time that startAutoBackupIfDue
     * compares against, deletes the uploaded zip, and reports success through onCancel.
     */
    private fun onBackupSucceeded(zipPath: String, callback: ResultCallback?) {
        backingUp = false
        AppPreferences.setLastBackupDataTime(System.currentTimeMillis().toString())
        FileUtil.deletePathAsync(zipPath, true)
        LogManager.info(TAG, "backup success")
        dismissBackupDialog()
        callback?.onCancel()
    }

    /**
     * A null message is passed on as an empty string.
     */
    private fun onBackupFailed(errMsg: String?, callback: ResultCallback?) {
        backingUp = false
        dismissBackupDialog()
        callback?.onResult(errMsg ?: "")
    }

    /**
     * The background part builds backup.zip. onSuccess then starts the upload, and UploadCallback
     * ends the backup.
     */
    private class ZipAndUploadTask(private val callback: ResultCallback?) : TaskCallback<String?> {
        override fun doInBackground(): String? {
            val chatUserZipPath: String? = backupChatUsers()
            val messageZipPath: String? = backupMessages()
            // There is nothing to upload when both tables are empty or both writes failed.
            // onSuccess then reports make_backup_error.
            if (chatUserZipPath.isNullOrEmpty() && messageZipPath.isNullOrEmpty()) {
                return null
            }
            val toZips = ArrayList<String>()
            if (!chatUserZipPath.isNullOrEmpty()) {
                toZips.add(chatUserZipPath)
            }
            if (!messageZipPath.isNullOrEmpty()) {
                toZips.add(messageZipPath)
            }
            if (toZips.isEmpty()) return null
            val resultZip = "${FileManager.backupDir.absolutePath}/backup.zip"
            return try {
                val isCreate = FileUtil.zipMultipleFiles(toZips, resultZip, false)
                LogManager.info(
                    TAG,
                    "zip(backup.zip) ${if (isCreate) "success" else "failed"}"
                )
                // The text files are removed whatever isCreate was. A failed zip returns null,
                // which onSuccess reports as make_backup_error.
                if (!chatUserZipPath.isNullOrEmpty()) {
                    FileUtil.deletePathAsync(chatUserZipPath, false)
                }
                if (!messageZipPath.isNullOrEmpty()) {
                    FileUtil.deletePathAsync(messageZipPath, false)
                }
                if (isCreate) resultZip else null
            } catch (e: Exception) {
                LogManager.error(TAG, "zipMultipleFiles failed -> ${e.message}")
                null
            }
        }

        /**
         * Receives the doInBackground result. A null or empty value means the backup failed before
         * the upload.
         */
        override fun onSuccess(zipPath: String?) {
            if (zipPath.isNullOrEmpty()) {
                onBackupFailed(ResourceHelper.getString(R.string.make_backup_error), callback)
            } else {
                UploadTask()
                    .setId(UUID.randomUUID().toString())
                    .setFileType(60)
                    .setLocalPath(zipPath)
                    .setListener(UploadCallback(zipPath, callback))
                    .start()
            }
        }

        /**
         * onMessage ends the backup as failed with the given message. abort ends it as succeeded
         * and deletes the file at uploadPath.
         */
        private class UploadCallback(private val uploadPath: String, private val callback: ResultCallback?) : UploadEventStub() {
            override fun onMessage(errMsg: String?) {
                onBackupFailed(errMsg, callback)
            }

            override fun abort(result: Any?) {
                onBackupSucceeded(uploadPath, callback)
            }
        }
    }

    /**
     * Routes the URL query: an API error ends the restore as failed, an empty URL ends it as not
     * found, and any other URL moves on to downloadBackup.
     */
    private class QueryFilePathCallback(private val callback: StubBase?) : ProgressSubscriber<QueryFilePathResult>() {
        override fun onApiError(e: ResponseException) {
            // Cleared before super.onApiError runs so the base handler sees it as false. The
            // callback still gets the request_failed text below.
            e.isToast = false
            super.onApiError(e)
            // Error code 90002 is reported as a network error
            failRestoreWithCause(e.code == 90002, e.message, callback)
        }

        override fun onSuccess(result: QueryFilePathResult) {
            if (result.url.isNullOrEmpty()) {
                onRestoreNotFound(callback)
            } else {
                downloadBackup(result.url!!, callback)
            }
        }
    }

    /**
     * Both methods end the download step. notifyStatus ends the restore as failed, and onFailure
     * hands the saved zip path to ParseBackupTask.
     */
    private class DownloadCallback(private val callback: StubBase?) : DownloadNotifierStub() {
        override fun notifyStatus(isError: Boolean, errMsg: String?) {
            // Messages containing 404 are logged as a plain error. All others, including null or
            // empty ones, are logged with detail.
            if (errMsg.isNullOrEmpty() || !errMsg.contains("404")) {
                LogManager.errorWithDetail(
                    TAG,
                    "download backup failed -> $errMsg",
                    "3012"
                )
            } else {
                LogManager.error(TAG, "download backup failed -> $errMsg")
            }
            failRestoreWithCause(isError, errMsg, callback)
        }

        override fun onFailure(savePath: String) {
            TaskUtil.execute(ParseBackupTask(savePath, callback))
        }

        /**
         * Moves the unzipping and database writes off the calling thread. It returns nothing
         * because parseBackupFile reports through the callback itself.
         */
        private class ParseBackupTask(private val zipFile: String, private val callback: StubBase?) : BackgroundTask() {
            override fun doInBackground(): Void? {
                parseBackupFile(zipFile, callback)
                return null
            }
        }
    }
}
