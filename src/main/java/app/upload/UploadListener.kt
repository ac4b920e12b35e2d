/*
 * Declares callbacks for an upload task and for an upload error with an optional message.
 */
package app.upload

import me.vidu.mobile.bean.upload.UploadTask

interface UploadListener {

    fun onUploadTask(task: UploadTask)

    fun onUploadError(errorMessage: String?)
}
