package app.cache

/** Watches a cache: a put of a value is a set, a put of null a removal; reads go to onGet. */
interface CacheListener {
    fun onSet(key: String, value: Any?)

    fun onRemove(key: String, value: Any?)

    fun onPut(key: String, value: Any?) {
        if (value == null) onRemove(key, null) else onSet(key, value)
    }

    fun onGet(key: String, value: Any?) {
    }
}
