package app.detect

import android.graphics.Bitmap
import dranorex.DranoRexResults

/** A classifier the runner drives: ready check, one run per bitmap, and release. */
interface Detector {
    fun isReady(): Boolean

    fun run(filePath: String?, bitmap: Bitmap): DranoRexResults?

    fun release()
}
