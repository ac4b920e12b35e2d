package app.alarm

import app.util.DeviceUtil

/**
 * Broadcast actions of the alarms set through AlarmUtil.
 */
object AlarmActions {

    /**
     * The IM keep-alive alarm: the Flutter IM module asks for it (onStartAlarm / onCancelAlarm),
     * and FlutterIMEngine's receiver sends a ping each time it fires. The package prefix makes the
     * action specific to this app.
     */
    fun action(): String {
        return DeviceUtil.getAppPackage() + ".IM_PING_ALARM"
    }
}
