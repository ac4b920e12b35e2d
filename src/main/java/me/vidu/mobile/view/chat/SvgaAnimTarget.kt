/*
 * Single entry point for queuing an SVGA drawable to be played.
 */
package me.vidu.mobile.view.chat

import com.opensource.svgaplayer.SVGADrawable

interface SvgaAnimTarget {
    fun enqueueAnim(drawable: SVGADrawable)
}
