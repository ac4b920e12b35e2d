/*
 * Adds each uploaded face crop's result, cast to String, to the room's facePicUrls, and ignores
 * results that arrive after the room closed.
 */
package me.vidu.mobile.manager.chat.private_

import app.upload.UploadEventStub

class PicUrlCollector(
    private val room: PrivateRoom
) : UploadEventStub() {

    override fun abort(result: Any?) {
        if (room.isClosed()) {
            return
        }
        room.facePicUrls.add(result as String)
    }
}
