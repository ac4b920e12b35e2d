/*
 * Declares a single callback that receives each video frame as a VideoFrame object.
 */
package app.rtc.listener

import me.vidu.mobile.bean.rtc.VideoFrame

interface VideoFrameCallback {

    fun onVideoFrame(frame: VideoFrame)
}
