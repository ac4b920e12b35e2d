/*
 * Starts a looping vibration and returns the Vibrator that cancel later stops; a null return means
 * there is no vibrator, so nothing runs.
 */
package util

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.util.ResourceHelper

object VibrationHelper {

    /**
     * Wait 0 ms, vibrate 1000, pause 1000; repeat index 0 loops the whole pattern until cancel.
     */
    private val PATTERN = longArrayOf(0L, 1000L, 1000L)

    /** Starts the repeating incoming-call vibration; the returned vibrator is handed to [cancel]. */
    fun startVibration(): Vibrator? {
        val vibrator = ResourceHelper.getContext().getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        if (vibrator == null || !vibrator.hasVibrator()) {
            return null
        }
        // Android 8.0 and later take a VibrationEffect; older versions take the raw pattern.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createWaveform(PATTERN, 0))
        } else {
            vibrator.vibrate(PATTERN, 0)
        }
        return vibrator
    }

    fun cancel(vibrator: Vibrator) {
        vibrator.cancel()
    }
}
