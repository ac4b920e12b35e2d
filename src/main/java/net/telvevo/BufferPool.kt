/*
 * Hands out byte buffers of one fixed size, reusing pooled ones when available and allocating new
 * ones otherwise, and creates RcArray instances bound to this pool.
 */
package net.telvevo

import com.vk.knet.core.utils.RcArray
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import imageutil.ObjectPool

class BufferPool(
    private val maxSize: Int,
    private val bufferSize: Int,
) {
    companion object {
        val DEFAULT_POOL = BufferPool(10, 32 * 1024)
    }

    /**
     * 内存申请池
     */
    private val pool = ObjectPool<ByteArray>(maxSize)

    /**
     * 内存分配锁
     */
    private val lock = ReentrantLock()

    /**
     * 申请新的内存块
     */
    private fun allocate(): ByteArray {
        return ByteArray(bufferSize)
    }

    /**
     * 获取可用内存块
     */
    fun take(): ByteArray {
        lock.withLock {
            // When the pool yields null a fresh buffer is made, for example 32768 bytes with
            // DEFAULT_POOL.
            return pool.acquire() ?: allocate()
        }
    }

    fun newRcArray(): RcArray {
        return RcArray(this)
    }
}
