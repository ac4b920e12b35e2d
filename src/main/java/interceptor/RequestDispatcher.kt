package interceptor

import com.vk.knet.core.http.HttpRequest
import engine.Engine

/** Starts a request on the chain of interceptors (the engine's step is the last one). */
class RequestDispatcher(private val pipeline: Pipeline, private val interceptors: List<Interceptor>) {

    fun execute(request: HttpRequest): HttpResponse =
        Pipeline(pipeline.context(), request, interceptors, 0).proceed(request)

    companion object {
        fun dispatch(pipeline: Pipeline, engine: Engine, request: HttpRequest, interceptors: List<Interceptor>) =
            RequestDispatcher(pipeline, interceptors)
    }
}
