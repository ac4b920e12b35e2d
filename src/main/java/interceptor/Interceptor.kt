package interceptor

/** One step of com.vk.knet.core.Knet's chain. */
interface Interceptor {
    fun intercept(pipeline: Pipeline): HttpResponse
}
