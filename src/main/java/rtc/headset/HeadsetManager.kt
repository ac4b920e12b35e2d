package rtc.headset

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import app.log2.RtcLogger

/**
 * The room's audio device manager: while started, audio is in communication mode and plays on a wired headset while one
 * is plugged in, else on a connected Bluetooth headset once its SCO audio is up, else on the speaker; stop() gives back
 * the mode and routing found at start.
 */
class HeadsetManager(private val context: Context) : WiredHeadsetManager.WiredHeadsetListener {

    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val wiredHeadsetManager = WiredHeadsetManager(context, audioManager, this)
    private val headsetReceiver = wiredHeadsetManager.WiredHeadsetReceiver()
    private var bluetooth = BluetoothScoController(context, audioManager, this)
    private var started = false
    private var savedMode = AudioManager.MODE_NORMAL
    private var savedSpeakerphoneOn = false

    fun start() {
        if (started) return
        started = true
        savedMode = audioManager.mode
        savedSpeakerphoneOn = audioManager.isSpeakerphoneOn
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        context.registerReceiver(headsetReceiver, IntentFilter(Intent.ACTION_HEADSET_PLUG))
        bluetooth.start()
        onStateChanged()
    }

    override fun onStateChanged() {
        if (!started) return
        val plugged = wiredHeadsetManager.onStateChanged()
        if (plugged) {
            bluetooth.stopScoAudio()
        } else if (bluetooth.state == BluetoothScoController.ScoState.HEADSET_AVAILABLE) {
            bluetooth.startScoAudio()
        }
        val route = when {
            plugged -> "wired headset"
            bluetooth.state == BluetoothScoController.ScoState.SCO_CONNECTED -> "bluetooth"
            else -> "speaker"
        }
        RtcLogger.info("HeadsetManager", "route -> $route")
        audioManager.isSpeakerphoneOn = route == "speaker"
    }

    fun stop() {
        if (!started) return
        started = false
        context.unregisterReceiver(headsetReceiver)
        bluetooth.release()
        bluetooth = BluetoothScoController(context, audioManager, this)
        audioManager.isSpeakerphoneOn = savedSpeakerphoneOn
        audioManager.mode = savedMode
    }
}
