package me.vidu.mobile.view.chat

import svga.SvgaDrawable

/**
 * Implemented by SVGAAnimView to queue an animation for playback.
 */
interface SvgaAnimTarget {
    fun enqueueAnim(drawable: SvgaDrawable)
}
