// Stand-in for com.opensource.svgaplayer.SVGADrawable (SVGAPlayer-Android, not served): keeps the entity and current frame; draws nothing.
package com.opensource.svgaplayer

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class SVGADrawable(val videoItem: SVGAVideoEntity) : Drawable() {
    var cleared = true
    var currentFrame = 0

    override fun draw(canvas: Canvas) {}
    override fun setAlpha(alpha: Int) {}
    override fun setColorFilter(colorFilter: ColorFilter?) {}
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSPARENT

    fun stop() { cleared = true }
    fun clear() { cleared = true; currentFrame = 0 }
}
