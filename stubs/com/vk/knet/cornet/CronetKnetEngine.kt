// Stands for KNet's Cronet engine (com.vk.knet.cornet): Cronet is native and cannot load on a host JVM.
package com.vk.knet.cornet

import android.content.Context
import app.cronet.CronetQuicConfig
import com.vk.knet.core.http.HttpRequest
import engine.Engine
import interceptor.HttpResponse
import net.telvevo.BufferPool
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor

class CronetKnetEngine private constructor() : Engine {

    override fun execute(request: HttpRequest, context: BufferPool): HttpResponse =
        throw IllegalStateException("Cronet native library is not available on this host")

    class Client {
        fun quic(config: CronetQuicConfig) = Unit
        fun writeTimeout(value: Long, unit: TimeUnit) = Unit
        fun connectTimeout(value: Long, unit: TimeUnit) = Unit
        fun readTimeout(value: Long, unit: TimeUnit) = Unit
    }

    class Builder {
        fun client(block: Client.() -> Unit) = Client().block()
        fun addInterceptor(interceptor: Interceptor) = Unit
    }

    companion object {
        /** Reads the settings, then fails as Cronet's loader does where its native library is missing. */
        fun Build(context: Context, block: Builder.() -> Unit): CronetKnetEngine {
            Builder().block()
            throw IllegalStateException("Cronet native library is not available on this host")
        }
    }
}
