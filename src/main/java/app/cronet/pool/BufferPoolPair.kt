/*
 * Groups a CronetNativeByteBufferPool with a BufferPool so both pass around as one value.
 */
package app.cronet.pool

import com.vk.knet.cornet.pool.buffer.CronetNativeByteBufferPool
import net.telvevo.BufferPool

class BufferPoolPair(
    val native: CronetNativeByteBufferPool,
    val array: BufferPool,
)
