/*
 * Declares the camera operations callers use: reading capture and render frame rates and the
 * camera facing, switching cameras, previewing into a SurfaceView, two kinds of snapshot,
 * time-limited recording to a path, toggling pre-encode frame callbacks, and teardown.
 */
package camera.engine

import android.view.SurfaceView

interface CameraControl {

    /** 获取当前帧率 */
    val frameRate: Int

    /** 获取当前渲染帧率 */
    val renderedFrameRate: Int

    /** 是否启用前置摄像头 */
    fun isFrontCamera(): Boolean

    /** 切换摄像头 */
    fun switchCamera()

    /** 拍摄快照 */
    fun takeSnapshot(channel: String, path: String)

    /** 开始预览 */
    fun startPreview(surfaceView: SurfaceView)

    /** 停止预览 */
    fun stopPreview()

    /** 请求快照数据 */
    fun requestSnapshot()

    /** 开始录制 */
    fun startRecording(maxRecordTime: Long, savePath: String)

    /** 停止录制 */
    fun stopRecording()

    /** 启用预编码帧回调 */
    fun enablePreEncodedFrameCallback(enabled: Boolean)

    /** 释放资源 */
    fun release()

    /** 销毁实例 */
    fun destroy()
}
