package me.vidu.mobile.bean.chat

import svga.SvgaDrawable

/**
 * Pairs a drawable with a creation time the caller supplies.
 */
data class SVGAAnim(var createTime: Long, var drawable: SvgaDrawable)
