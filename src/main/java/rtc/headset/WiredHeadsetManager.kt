/*
 * Tracks whether a wired headset is connected. Each headset broadcast records the plug state from
 * the intent's "state" extra and then calls the listener. onStateChanged returns that recorded
 * state once any broadcast has arrived. Until then it queries AudioManager directly. The listener
 * callback takes no arguments, so it must call onStateChanged to read the new state.
 */
package rtc.headset

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioDeviceInfo
import android.media.AudioManager

import app.log2.RtcLogger

class WiredHeadsetManager constructor(
    private val context: Context,
    private val audioManager: AudioManager,
    private val listener: WiredHeadsetListener
) {

    //是否已收到过耳机状态广播
    private var stateReceived = false
    /**
     * True only when the last broadcast carried state 1. It is read only after stateReceived is
     * set.
     */
    private var plugged = false

    //耳机中麦是否插入
    private var micPlugged = false

    private val receiver: WiredHeadsetReceiver = WiredHeadsetReceiver()

    /**
     * Before the first broadcast there is no cached state, so the answer comes from polling the
     * audio devices.
     */
    fun onStateChanged(): Boolean {
        return if (stateReceived) {
            plugged
        } else hasWiredHeadset()
    }


    inner class WiredHeadsetReceiver constructor() : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Missing extras default to 0, which is read as unplugged and no microphone. For
            // example, an intent without "state" sets plugged to false.
            val state = intent.getIntExtra("state", 0)
            val microphone = intent.getIntExtra("microphone", 0)
            val name = intent.getStringExtra("name")
            plugged = state == 1
            stateReceived = true
            RtcLogger.info(
                "WiredHeadsetManager", "WiredHeadsetReceiver onReceive -> action(${intent.action}) " +
                        "state(${if (plugged) "plugged" else "unplugged"}) " +
                        "microphone(${if (microphone == 1) "mic" else "no mic"}) " +
                        "name($name)"
            )
            // The listener is called after plugged and stateReceived are updated, so a call back
            // into onStateChanged sees the new value.
            listener.onStateChanged()
        }
    }

    /**
     * 检查是否插入了有线耳机
     */
    private fun hasWiredHeadset(): Boolean {
        return try {
            // Below API 23 getDevices is unavailable, so the older isWiredHeadsetOn check is used.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                audioManager.isWiredHeadsetOn()
            } else {
                val devices: Array<out AudioDeviceInfo>? =
                    audioManager.getDevices(AudioManager.GET_DEVICES_ALL)
                devices?.let {
                    for (device in it) {
                        if (device.type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                            RtcLogger.info("WiredHeadsetManager", "found wired headset")
                            return true
                        }
                        // A USB audio device also counts as a headset. The scan returns on the
                        // first match of either type.
                        if (device.type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                            RtcLogger.info("WiredHeadsetManager", "found USB audio device")
                            return true
                        }
                    }
                }
                false
            }
        } catch (e: Exception) {
            RtcLogger.error("WiredHeadsetManager", "hasWiredHeadset failed -> ${e.message}")
            false
        }
    }

    interface WiredHeadsetListener {
        fun onStateChanged()
    }

}
