package com.vk.knet.core.utils

import net.telvevo.BufferPool

/** A byte array taken from a [BufferPool] (BufferPool.newRcArray, ResponseBody). */
class RcArray(private val pool: BufferPool) {
    val array: ByteArray = pool.take()
}
