package audio.recorder

import kotlin.math.abs

object SoundDetector {

    // Reads the buffer as pairs of bytes (low, high) and reports whether any pair exceeds the threshold.
    fun hasSound(audioData: ByteArray, count: Int): Boolean {
        var i = 0
        // The count - 1 bound keeps i + 1 in range; an odd last byte is skipped.
        while (i < count - 1) {
            var d = audioData[i + 1].toInt()
            if (d < 0) d *= -1
            var ss = d shl 8
            ss += abs(audioData[i].toInt() and 0xFF)
            // High byte 3 with low byte 0xE8 gives 1000, which is not sound.
            if (ss > 1000) return true
            i += 2
        }
        return false
    }
}
