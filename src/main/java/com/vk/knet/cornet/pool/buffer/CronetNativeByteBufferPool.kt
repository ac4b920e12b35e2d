package com.vk.knet.cornet.pool.buffer

/** Pool of native buffers for Cronet's reads (held by app.cronet.pool.BufferPoolPair). */
class CronetNativeByteBufferPool
