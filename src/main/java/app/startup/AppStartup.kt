package app.startup

import android.content.Context

/**
 * The app's start. The initializers are registered in the manifest on androidx.startup's
 * InitializationProvider, which runs them (each after those it depends on) when the process starts.
 * Acquiring the provider makes sure it has run: a no-op where the system created it already, and
 * what creates it on a host that creates providers only on first use.
 */
object AppStartup {

    fun init(context: Context) {
        context.contentResolver.acquireContentProviderClient(context.packageName + ".androidx-startup")?.release()
    }
}
