package app.startup

import android.content.Context
import androidx.startup.AppInitializer
import me.vidu.mobile.startup.DataCacheInitializer
import me.vidu.mobile.startup.NetworkInitializer
import me.vidu.mobile.startup.TypefaceInitializer

/**
 * The app's start: runs the startup initializers, each after the ones it depends on. androidx.startup
 * runs each at most once, so those the manifest's InitializationProvider already ran are not run again.
 */
object AppStartup {

    fun init(context: Context) {
        val initializer = AppInitializer.getInstance(context)
        initializer.initializeComponent(DataCacheInitializer::class.java)
        initializer.initializeComponent(NetworkInitializer::class.java)
        initializer.initializeComponent(TypefaceInitializer::class.java)
    }
}
