/*
 * Runs each HTTP request through an ordered chain of interceptors that ends in the engine. Builder
 * appends an interceptor wrapping the engine to the configured list, and execute gives every
 * request a fresh root pipeline over the buffer pool before handing it to RequestDispatcher.
 */
package com.vk.knet.core

import net.telvevo.BufferPool
import com.vk.knet.core.http.HttpRequest
import engine.Engine
import interceptor.HttpExecutor
import interceptor.HttpResponse
import interceptor.Interceptor
import interceptor.Pipeline
import interceptor.RequestDispatcher

class Knet(
    private val engine: Engine,
    private val pool: BufferPool,
    private val interceptors: List<Interceptor>
) {

    fun execute(request: HttpRequest): HttpResponse {
        // Each call gets its own Pipeline.Root over the shared pool; the element RequestDispatcher
        // returns starts the chain.
        val pipeline = Pipeline.Root(pool)
        val first = RequestDispatcher.dispatch(
            pipeline = pipeline,
            engine = engine,
            request = request,
            interceptors = interceptors
        )
        return first.execute(request)
    }

    class Builder(private val engine: Engine) {
        private val interceptors = ArrayList<Interceptor>()
        private var pool: BufferPool? = null

        fun build(): Knet {
            val localPool = pool ?: BufferPool.DEFAULT_POOL

            // The engine itself runs last in the chain
            val executorInterceptor = HttpExecutorInterceptor(engine)

            // plus returns a new list, so the engine interceptor always comes last.
            val chain = interceptors.plus(executorInterceptor)

            return Knet(
                engine = engine,
                pool = localPool,
                interceptors = chain
            )
        }
    }

    private class HttpExecutorInterceptor(
        private val httpExecutor: HttpExecutor
    ) : Interceptor {
        override fun intercept(pipeline: Pipeline): HttpResponse {
            // Ends the chain by calling the engine directly; nothing after it runs.
            return httpExecutor.execute(pipeline.request(), pipeline.context())
        }
    }

    companion object {
        /**
         * apply receives the builder and must return the builder to build; the default returns it
         * unchanged.
         */
        fun Build(
            engine: Engine,
            apply: Builder.() -> Builder = { this }
        ): Knet = apply(Builder(engine)).build()
    }
}
