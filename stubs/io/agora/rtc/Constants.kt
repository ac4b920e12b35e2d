// Stand-in for io.agora.rtc.Constants (Agora RTC SDK 3.x): the constants the app reads.
package io.agora.rtc

object Constants {
    const val ERR_OK = 0
    const val ERR_NOT_INITIALIZED = 7
    const val VIDEO_MIRROR_MODE_AUTO = 0
    const val VIDEO_MIRROR_MODE_ENABLED = 1
    const val VIDEO_MIRROR_MODE_DISABLED = 2
    const val LOCAL_VIDEO_STREAM_STATE_STOPPED = 0
    const val LOCAL_VIDEO_STREAM_STATE_CAPTURING = 1
    const val LOCAL_VIDEO_STREAM_STATE_ENCODING = 2
    const val LOCAL_VIDEO_STREAM_STATE_FAILED = 3
    const val LOCAL_AUDIO_STREAM_STATE_STOPPED = 0
    const val LOCAL_AUDIO_STREAM_STATE_CAPTURING = 1
    const val LOCAL_AUDIO_STREAM_STATE_ENCODING = 2
    const val LOCAL_AUDIO_STREAM_STATE_FAILED = 3

    enum class LogLevel(val value: Int) {
        LOG_LEVEL_NONE(0x0000),
        LOG_LEVEL_INFO(0x0001),
        LOG_LEVEL_WARN(0x0002),
        LOG_LEVEL_ERROR(0x0004),
        LOG_LEVEL_FATAL(0x0008);

        companion object {
            fun getValue(level: LogLevel): Int = level.value
        }
    }
}
