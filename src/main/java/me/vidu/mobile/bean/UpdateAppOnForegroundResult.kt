package me.vidu.mobile.bean

/**
 * 应用置于前台后更新所完成的操作
 */
data class UpdateAppOnForegroundResult(
    var isOpenedUploadLogTask: Boolean, // 是否开启了上传日志任务
    var checkCameraWhenAcceptCall: Boolean // 接听通话时是否检查摄像头
)
