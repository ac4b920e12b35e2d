/*
 * Describes one file upload and hands itself to UploadManager. Callers fill the fields through
 * chained setters, each of which returns this same task, then call start(), which passes the whole
 * task to UploadManager. cancel() passes only the id, so id must be set first. The listener, and
 * progressCallback if enabled, are what UploadManager receives for reporting. The task holds the
 * activity reference for as long as the task lives.
 */
package me.vidu.mobile.bean.upload

import me.vidu.mobile.ui.activity.base.BaseActivity
import upload.UploadManager
import app.upload.UploadEventStub

class UploadTask {
    var id: String? = null
    var activity: BaseActivity? = null
    /**
     * Stays -1 until setFileType is called.
     */
    var fileType = -1
    var senderUid: String? = null
    var receiverUid: String? = null
    var localPath: String? = null
    var listener: UploadEventStub? = null
    var progressCallback = false

    fun start() {
        UploadManager.start(this)
    }

    fun cancel() {
        // Throws NullPointerException if setId was never called.
        UploadManager.cancel(id!!)
    }

    override fun toString(): String {
        // progressCallback is left out of this text.
        return "UploadTask(id=$id, activity=$activity, fileType=$fileType, senderUid=$senderUid, receiverUid=$receiverUid, localPath=$localPath, listener=$listener)"
    }

    fun setId(id: String):UploadTask{
        this.id = id
        return this
    }
    fun setActivity(activity:BaseActivity?):UploadTask{
        this.activity = activity
        return this
    }
    fun setFileType(fileType:Int):UploadTask{
        this.fileType = fileType
        return this
    }
    fun setSenderUid(senderUid:String):UploadTask{
        this.senderUid = senderUid
        return this
    }
    fun setReceiverUid(receiverUid:String):UploadTask{
        this.receiverUid = receiverUid
        return this
    }
    fun setLocalPath(localPath:String):UploadTask{
        this.localPath = localPath
        return this
    }
    fun setListener(listener: UploadEventStub):UploadTask{
        this.listener = listener
        return this
    }
    fun setProgressCallback(progressCallback:Boolean):UploadTask{
        this.progressCallback = progressCallback
        return this
    }
}
