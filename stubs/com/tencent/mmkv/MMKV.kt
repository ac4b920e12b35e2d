// Stand-in for MMKV (com.tencent:mmkv): its native library can't load on a host JVM, so the store hands on to SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {

    /**
     * This saves with SharedPreferences.apply and returns a new editor, not the store itself as
     * MMKV does.
     */
    fun putBoolean(key: String, value: Boolean): SharedPreferences.Editor = prefs.edit().putBoolean(key, value).also { it.apply() }

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs.getBoolean(key, defValue)

    fun putInt(key: String, value: Int): SharedPreferences.Editor = prefs.edit().putInt(key, value).also { it.apply() }

    fun getInt(key: String, defValue: Int): Int = prefs.getInt(key, defValue)

    fun putLong(key: String, value: Long): SharedPreferences.Editor = prefs.edit().putLong(key, value).also { it.apply() }

    fun getLong(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putString(key: String, value: String?): SharedPreferences.Editor = prefs.edit().putString(key, value).also { it.apply() }

    fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    companion object {
        private var context: Context? = null

        @JvmStatic
        fun initialize(context: Context): String {
            this.context = context.applicationContext ?: context
            return context.filesDir.absolutePath + "/mmkv"
        }

        // This is ignored here, whereas MMKV sets its native log level.
        @JvmStatic
        fun setLogLevel(level: MMKVLogLevel) {
        }

        @JvmStatic
        fun defaultMMKV(): MMKV {
            val ctx = checkNotNull(context) { "You should Call MMKV.initialize() first." }
            return MMKV(ctx.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
        }
    }
}
