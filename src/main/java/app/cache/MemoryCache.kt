/*
 * Keeps typed values in an in-process concurrent map with the same put/get surface as KvStore.
 * Nothing is persisted, and values last only for the life of the process. Every read and write
 * notifies the optional CacheListener, including reads that fall back to the default.
 */
package app.cache

import java.util.concurrent.ConcurrentHashMap

/**
 * 内存缓存
 */
object MemoryCache {

    private val memory = ConcurrentHashMap<String, Any>()

    private var listener: CacheListener? = null

    fun getListener(): CacheListener? {
        return listener
    }

    fun setListener(listener: CacheListener?) {
        this.listener = listener
    }

    /**
     * A missing key yields default, and the listener is told the returned value, default included.
     */
    private fun <T> getValue(key: String, default: T): T {
        val value = memory[key] as? T ?: default
        listener?.onGet(key, value)
        return value
    }

    /**
     * ConcurrentHashMap rejects null values, so a null put removes the key instead, and onPut
     * still fires with null.
     */
    private fun putValue(key: String, value: Any?) {
        if (value == null) {
            memory.remove(key)
        } else {
            memory[key] = value
        }
        listener?.onPut(key, value)
    }

    fun putBoolean(key: String, value: Boolean) {
        putValue(key, value)
    }

    fun getBoolean(key: String, default: Boolean): Boolean {
        return getValue(key, default)
    }

    fun putInt(key: String, value: Int) {
        putValue(key, value)
    }

    fun getInt(key: String, default: Int): Int {
        return getValue(key, default)
    }

    fun putLong(key: String, value: Long) {
        putValue(key, value)
    }

    fun getLong(key: String, default: Long): Long {
        return getValue(key, default)
    }

    fun putString(key: String, value: String?) {
        putValue(key, value)
    }

    fun getString(key: String, default: String?): String? {
        return getValue(key, default)
    }

    fun <T> putList(key: String, value: List<T>?) {
        putValue(key, value)
    }

    fun <T> getList(key: String, default: List<T>?): List<T>? {
        // A missing or non-List entry returns default.
        val value = try {
            memory[key] as? List<T> ?: default
        } catch (e: Exception) {
            default
        }
        listener?.onGet(key, value)
        return value
    }

}
