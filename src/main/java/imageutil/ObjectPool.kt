/*
 * Keeps up to a fixed number of reusable objects in a stack: release pushes an item on top, and
 * acquire pops the most recently released one or returns null when the pool is empty.
 */
package imageutil

open class ObjectPool<T: Any>(maxSize: Int) {
    private val items:Array<Any?>
    private var size = 0
    init {
        if (maxSize <= 0) {
            throw IllegalArgumentException("The max pool size must be > 0".toString())
        } else {
            this.items = arrayOfNulls(maxSize)
        }
    }


    /**
     * Compares by identity and scans only the filled slots, so an equal but distinct object counts
     * as absent.
     */
    private fun contains(item: T): Boolean {
        val seekTo = this.size
        for(i in 0 until seekTo) {
            if (this.items[i] === item) {
                return true
            }
        }
        return false
    }


    open fun acquire(): T? {
        if (this.size > 0) {
            val i = this.size - 1
            val item = this.items[i] as T?
            this.items[i] = null as Any?
            this.size -= 1
            return item
        } else {
            return null
        }
    }


    /**
     * Returns false and stores nothing when the pool is full; releasing the same instance twice
     * throws.
     */
    open fun release(item: T): Boolean {
        if (this.contains(item)) {
            throw IllegalStateException("Already in the pool!".toString())
        } else if (this.size < this.items.size) {
            this.items[this.size] = item
            this.size += 1
            return true
        } else {
            return false
        }
    }
}
