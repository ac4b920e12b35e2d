/*
 * Pairs an SVGA animation drawable with its creation time.
 */
package me.vidu.mobile.bean.chat

import com.opensource.svgaplayer.SVGADrawable

data class SVGAAnim(var createTime: Long, var drawable: SVGADrawable)
