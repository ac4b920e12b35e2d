/*
 * Base for senders whose messages carry a local file that must be uploaded before sending.
 * Subclasses supply fileType. dispatch either starts an upload task or, when a server path is
 * already stored, calls result straight away.
 */
package message.upload

import app.account.AccountManager
import app.upload.UploadEventStub
import me.vidu.mobile.bean.upload.UploadTask
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.db.repository.MessageRepository
import me.vidu.mobile.manager.message.BaseMessageSender
import java.util.UUID

abstract class UploadMessageSender(
) : BaseMessageSender() {

    abstract val fileType: Int

    override fun dispatch(forceSend: Boolean, message: DbMessage, result: (() -> Unit)?) {
        // Uploads when the failure reason is -1 or no server path is stored yet. ownerId and
        // localSavePath must be non-null here, or the !! throws.
        if (message.sendFailedReason == -1 || message.serverSavePath.isNullOrEmpty()) {
            UploadTask()
                .setId(UUID.randomUUID().toString())
                .setSenderUid(AccountManager.userId)
                .setReceiverUid(message.ownerId!!)
                .setFileType(fileType)
                .setLocalPath(message.localSavePath!!)
                .setListener(object : UploadEventStub() {
                    override fun onMessage(msg: String?) {
                        // Any message from the upload passes -1 for both state values, and result
                        // is not called on this path.
                        updateSendState(
                            message.ownerId!!,
                            message.localId,
                            -1,
                            -1,
                            null
                        )
                    }

                    override fun abort(serverSavePath: Any?) {
                        // The server path is stored before result runs, so a later dispatch of
                        // this message takes the else branch unless its failure reason is -1.
                        MessageRepository.updateServerSavePath(
                            message.ownerId!!,
                            message.localId,
                            serverSavePath as String
                        )
                        result?.invoke()
                    }
                })
                .start()
        } else {
            result?.invoke()
        }
    }
}
