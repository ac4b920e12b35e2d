// Stand-in for io.agora.rtc.RtcEngineConfig (Agora RTC SDK 3.x): what RtcEngine.create reads.
package io.agora.rtc

import android.content.Context

class RtcEngineConfig {
    var mContext: Context? = null
    var mAppId: String? = null
    var mEventHandler: IRtcEngineEventHandler? = null
    var mLogConfig: LogConfig? = null

    class LogConfig {
        var filePath: String? = null
        var fileSize: Int = -1
        var level: Int = Constants.LogLevel.LOG_LEVEL_INFO.value
    }
}
