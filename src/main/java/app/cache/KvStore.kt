/*
 * Wraps the default MMKV instance as a typed key-value store and keeps objects and lists as Gson
 * JSON strings. Reads and writes take effect only after init; until then store is null, so puts
 * are dropped and gets return their default. Reads and writes also notify an optional
 * CacheListener. Object and list reads notify it only when the result is non-null.
 */
package app.cache

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tencent.mmkv.MMKV
import com.tencent.mmkv.MMKVLogLevel

object KvStore {

    /**
     * Guards the one-time MMKV setup, so later init calls only refresh store.
     */
    private var initialized = false

    private var store: MMKV? = null

    var gson: Gson? = null

    private var listener: CacheListener? = null

    /**
     * Synchronized so that concurrent first callers create a single Gson. A Gson already assigned
     * to the public gson field is kept.
     */
    @Synchronized
    fun ensureGson() {
        if (gson == null)
            gson = Gson()
    }

    fun init(context: Context, debug: Boolean) {
        // The debug flag sets debug-level MMKV logging, otherwise none, and only the first call's
        // flag applies.
        if (!initialized) {
            initialized = true
            MMKV.initialize(context)
            MMKV.setLogLevel(if (debug) MMKVLogLevel.LevelDebug else MMKVLogLevel.LevelNone)
        }
        store = MMKV.defaultMMKV()
    }

    fun getListener(): CacheListener? {
        return listener
    }

    fun setListener(listener: CacheListener?) {
        this.listener = listener
    }

    fun putBoolean(key: String, value: Boolean) {
        store?.putBoolean(key, value)
        listener?.onPut(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        // The elvis covers a null store before init.
        val value = store?.getBoolean(key, default) ?: default
        listener?.onGet(key, value)
        return value
    }

    fun putInt(key: String, value: Int) {
        store?.putInt(key, value)
        listener?.onPut(key, value)
    }

    fun getInt(key: String, default: Int): Int {
        val value = store?.getInt(key, default) ?: default
        listener?.onGet(key, value)
        return value
    }

    fun putLong(key: String, value: Long) {
        store?.putLong(key, value)
        listener?.onPut(key, value)
    }

    fun getLong(key: String, default: Long): Long {
        val value = store?.getLong(key, default) ?: default
        listener?.onGet(key, value)
        return value
    }

    fun putString(key: String, value: String?) {
        store?.putString(key, value)
        listener?.onPut(key, value)
    }

    fun getString(key: String, default: String?): String? {
        val value = store?.getString(key, default) ?: default
        listener?.onGet(key, value)
        return value
    }

    /**
     * 将对象序列化为 json 字符串
     */
    fun putObject(key: String, value: Any?) {
        ensureGson()

        // The listener receives the original object, not its JSON.
        gson?.let {
            store?.putString(key, it.toJson(value))
            listener?.onPut(key, value)
        }
    }

    /**
     * 将 json 字符串反序列化为对象
     */
    fun <T> getObject(key: String, clazz: Class<T>, default: T?): T? {
        ensureGson()

        // Parses the stored string as clazz, and a null result falls back to default. onGet fires
        // only for a non-null value.
        val value = gson?.fromJson(store?.getString(key, ""), clazz) ?: default
        if (value != null) {
            listener?.onGet(key, value)
        }
        return value
    }

    /**
     * 将数组序列化为 json
     */
    fun <T> putList(key: String, value: List<T>?) {
        ensureGson()

        gson?.let {
            store?.putString(key, it.toJson(value))
            listener?.onPut(key, value)
        }
    }

    /**
     * 将 json 反序列化为数组
     */
    fun <T> getList(key: String, clazz: Class<T>, default: List<T>?): List<T>? {
        ensureGson()

        // Int elements go through a TypeToken for List<Int>. Any other class uses
        // ListParameterizedType, so Gson builds elements of clazz rather than generic maps.
        val value = if (clazz == Int::class.java) {
            gson?.fromJson<List<T>>(
                store?.getString(key, ""),
                object : TypeToken<List<Int>>() {}.type
            ) ?: default
        } else {
            gson?.fromJson<List<T>>(
                store?.getString(key, ""),
                ListParameterizedType(clazz)
            ) ?: default
        } ?: return default

        // Reached only with a non-null list. When both the parse result and default are null, the
        // method returns early without notifying.
        listener?.onGet(key, value)

        return value
    }

}
