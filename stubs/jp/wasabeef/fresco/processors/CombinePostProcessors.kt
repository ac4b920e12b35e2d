// Stand-in for jp.wasabeef.fresco.processors.CombinePostProcessors (fresco-processors, not served): runs several postprocessors on the bitmap, in the order added.
package jp.wasabeef.fresco.processors

import android.graphics.Bitmap
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.imagepipeline.request.BasePostprocessor
import com.facebook.imagepipeline.request.Postprocessor

class CombinePostProcessors private constructor(private val processors: List<Postprocessor>) : BasePostprocessor() {

    override fun process(bitmap: Bitmap) {
        processors.forEach { (it as? BasePostprocessor)?.process(bitmap) }
    }

    override fun getName(): String = processors.joinToString(",") { it.name }

    override fun getPostprocessorCacheKey(): CacheKey = SimpleCacheKey(name)

    class Builder {
        private val processors = ArrayList<Postprocessor>()

        fun add(processor: Postprocessor) = apply { processors.add(processor) }

        fun build() = CombinePostProcessors(processors)
    }
}
