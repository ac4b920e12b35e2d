package me.vidu.mobile.bean.im.transmission

// 上传日志消息
data class UploadLogMessage(var uploadAgoraLog: Boolean = false)
