// Stand-in for jp.wasabeef.fresco.processors.GrayscalePostprocessor (fresco-processors, not served): turns the decoded bitmap grey.
package jp.wasabeef.fresco.processors

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor

class GrayscalePostprocessor : BasePostprocessor() {

    override fun process(bitmap: Bitmap) {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        for (i in px.indices) {
            val c = px[i]
            // These are integer 30/59/11 weights, so red 0xFFFF0000 gives 7650/100 = 76, which is
            // 0xFF4C4C4C; the library desaturates through a ColorMatrix instead.
            val l = (((c shr 16) and 0xff) * 30 + ((c shr 8) and 0xff) * 59 + (c and 0xff) * 11) / 100
            px[i] = (c and 0xff000000.toInt()) or (l shl 16) or (l shl 8) or l
        }
        bitmap.setPixels(px, 0, w, 0, 0, w, h)
    }

    override fun getName(): String = "GrayscalePostprocessor"

    override fun getPostprocessorCacheKey(): CacheKey = SimpleCacheKey("grayscale")
}
