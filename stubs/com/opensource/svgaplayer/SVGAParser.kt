// Stand-in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer-Android, not served): reads the asset or URL bytes on a thread and hands back an SVGAVideoEntity
// with the movie's frame rate and frame count (SVGA 1.x: a zip whose movie.spec is JSON; other forms keep the defaults).
package com.opensource.svgaplayer

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.URL
import java.util.zip.ZipInputStream
import org.json.JSONObject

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
            val entity = bytes?.let { entity(it) }
            handler.post { if (entity == null) callback?.onError() else callback?.onComplete(entity) }
        }.start()
    }

    private fun entity(bytes: ByteArray): SVGAVideoEntity {
        val movie = runCatching {
            ZipInputStream(bytes.inputStream()).use { zip ->
                generateSequence { zip.nextEntry }.firstOrNull { it.name == "movie.spec" }
                    ?.let { JSONObject(String(zip.readBytes())).getJSONObject("movie") }
            }
        }.getOrNull() ?: return SVGAVideoEntity(bytes)
        return SVGAVideoEntity(bytes, movie.optInt("fps", 20), movie.optInt("frames", 20))
    }
}
