// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer-Android, not served): reads the asset or URL bytes on a thread and hands back an SVGAVideoEntity.
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL

class SVGAParser(context: Context?) {
    private val appContext = context?.applicationContext
    private val handler = Handler(Looper.getMainLooper())

    interface ParseCompletion {
        fun onComplete(videoItem: SVGAVideoEntity)
        fun onError()
    }

    interface PlayCallback {
        fun onPlay(file: List<File>)
    }

    fun decodeFromAssets(name: String, callback: ParseCompletion?, playCallback: PlayCallback? = null) =
        decode(callback) { appContext!!.assets.open(name).use { it.readBytes() } }

    fun decodeFromURL(url: URL, callback: ParseCompletion?, playCallback: PlayCallback? = null): (() -> Unit)? {
        decode(callback) { url.openStream().use { it.readBytes() } }
        return null
    }

    private fun decode(callback: ParseCompletion?, read: () -> ByteArray) {
        Thread {
            val bytes = try { read() } catch (e: Exception) { null }
            handler.post { if (bytes == null) callback?.onError() else callback?.onComplete(SVGAVideoEntity(bytes)) }
        }.start()
    }
}
