/*
 * Crops the first detected face out of a face-detection bitmap on a background thread. It frees
 * the source bitmap, saves the crop to a new face-image file at quality 80, and uploads it with
 * PicUrlCollector.
 */
package me.vidu.mobile.manager.chat.private_

import task.BackgroundTask
import face.FaceDetectorResult
import imaging.ImageCropper
import me.vidu.mobile.bean.upload.UploadTask
import app.storage.FileManager
import app.util.FileUtil
import java.util.UUID

class FaceCropTask(
    private val room: PrivateRoom,
    private val result: FaceDetectorResult
) : BackgroundTask() {

    override fun doInBackground(): Void? {
        // The count caps further face snapshots, because PrivateRoom schedules them only while
        // checkPornCount is at most 4.
        ++room.checkPornCount
        val croppedBitmap = ImageCropper.crop(result.bitmap!!, result.boundingBox!![0])
        result.bitmap?.recycle()
        val filePath = FileManager.generateFaceImagePath()
        FileUtil.saveBitmap(croppedBitmap, filePath, 80)
        croppedBitmap.recycle()
        UploadTask()
            .setId(UUID.randomUUID().toString())
            .setFileType(25)
            .setLocalPath(filePath)
            .setListener(PicUrlCollector(room))
            .start()
        return null
    }
}
