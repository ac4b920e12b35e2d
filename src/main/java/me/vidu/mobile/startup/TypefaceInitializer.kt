/*
 * At startup, after DataCacheInitializer, loads custom typefaces through FontManager only when
 * ViewUtil reports a right-to-left layout; otherwise it does nothing.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.util.ViewUtil
import font.FontManager

class TypefaceInitializer : BaseInitializer<Any>() {

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return ArrayList<Class<out Initializer<*>>>().apply {
            add(DataCacheInitializer::class.java)
        }
    }

    override fun getTag(): String {
        return "TypefaceInitializer"
    }

    override fun initialize(context: Context): Any {
        if (ViewUtil.isRtl()) {
            FontManager.loadTypefaces(context)
        }

        return Any()
    }
}
