/*
 * A one-shot countdown that, once it expires, decides whether a pending SCO audio link to the
 * headset came up. onTick does nothing, so all the work happens in onFinish. That method returns
 * early if the connect permission is missing or the controller is released. Otherwise it checks
 * the first connected device while the controller is still SCO_CONNECTING. If audio is up, the
 * controller becomes SCO_CONNECTED and its attempt count is reset. If not, SCO audio is stopped.
 * In both cases the controller's callback is then told the state changed.
 */
package app.bluetooth

import android.Manifest
import android.os.CountDownTimer
import app.log2.RtcLogger
import rtc.headset.BluetoothScoController
import rtc.headset.BluetoothScoController.ScoState

/**
 * The timer runs 4000 ms with 1000 ms ticks and does nothing until start() is called; only the
 * expiry matters.
 */
class ScoConnectionTimeout(
    private val controller: BluetoothScoController
) : CountDownTimer(4000, 1000) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        if (!controller.hasPermission(Manifest.permission.BLUETOOTH_CONNECT)) {
            return
        }
        if (controller.isReleased()) {
            return
        }
        controller.headset?.let {
            RtcLogger.instance.info(TAG, "handleScoConnectionTimeout -> BluetoothState(${controller.state}) attempts(${controller.attempts}) isScoOn(${controller.audioManager.isBluetoothScoOn})")
            if (controller.state == ScoState.SCO_CONNECTING) {
                var bluetoothAudioConnected = false
                val bluetoothDevices = it.connectedDevices
                if (bluetoothDevices != null && bluetoothDevices.isNotEmpty()) {
                    // Only the first connected device is checked. A null or empty list leaves
                    // bluetoothAudioConnected false, which leads to stopScoAudio.
                    val bluetoothDevice = bluetoothDevices[0]
                    if (bluetoothDevice != null) {
                        bluetoothAudioConnected = it.isAudioConnected(bluetoothDevice)
                        if (bluetoothAudioConnected) {
                            RtcLogger.instance.info(TAG, "SCO connected with ${bluetoothDevice.name}")
                        } else {
                            RtcLogger.instance.error(TAG, "SCO not connected with ${bluetoothDevice.name}")
                        }
                    }
                }
                if (bluetoothAudioConnected) {
                    controller.state = ScoState.SCO_CONNECTED
                    controller.attempts = 0
                } else {
                    // give up
                    RtcLogger.instance.info(TAG, "handleScoConnectionTimeout -> stopScoAudio")
                    controller.stopScoAudio()
                }
                controller.callback.onStateChanged()
            } else {
                RtcLogger.instance.error(TAG, "handleScoConnectionTimeout failed -> BluetoothState is not SCO_CONNECTING")
            }
        }
    }

    companion object {
        private const val TAG = "BluetoothManager"
    }
}
