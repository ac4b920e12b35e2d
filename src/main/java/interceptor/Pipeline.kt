package interceptor

import com.vk.knet.core.http.HttpRequest
import net.telvevo.BufferPool

/** The chain a request runs through: the interceptor at [index] gets the pipeline of the next one. */
open class Pipeline(
    private val pool: BufferPool,
    private val request: HttpRequest?,
    private val interceptors: List<Interceptor>,
    private val index: Int
) {
    fun request(): HttpRequest = request ?: throw IllegalStateException("No request in the root pipeline")

    fun context(): BufferPool = pool

    fun proceed(request: HttpRequest): HttpResponse =
        interceptors[index].intercept(Pipeline(pool, request, interceptors, index + 1))

    class Root(pool: BufferPool) : Pipeline(pool, null, emptyList(), 0)
}
