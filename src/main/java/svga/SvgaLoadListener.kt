package svga

import com.opensource.svgaplayer.SVGAVideoEntity

/**
 * A load callback base whose two methods do nothing unless overridden.
 */
open class SvgaLoadListener{
    open fun onLoaded(entity: SVGAVideoEntity) {}
    open fun onError(errMsg: String) {}
}
