/*
 * Sets up the key-value store, passing whether runtime flags are enabled. It then attaches
 * listeners to both the key-value store and the memory cache.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.startup.Initializer
import app.cache.CacheListener
import app.cache.KvStore
import app.cache.MemoryCache
import app.settings.RuntimeFlags

class DataCacheInitializer : BaseInitializer<Any>() {
    companion object {

    }
    override fun getTag(): String = "DataCacheInitializer"

    /**
     * LoggerInitializer runs first, and GlobalContextInitializer before it, so the stores are set
     * up only after logging and the global context exist.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(LoggerInitializer::class.java)

        return dependencies
    }

    override fun initialize(context: Context): Any {
        KvStore.init(context, RuntimeFlags.isEnabled())
        KvStore.setListener(object : CacheListener {
            override fun onSet(key: String, value: Any?) {
            }

            override fun onRemove(key: String, value: Any?) {
            }

        })

        MemoryCache.setListener(object : CacheListener {
            override fun onSet(key: String, value: Any?) {
            }

            override fun onRemove(key: String, value: Any?) {
            }

        })
        return Any()
    }
}
