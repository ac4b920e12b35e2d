package interceptor

import com.vk.knet.core.http.HttpRequest
import net.telvevo.BufferPool

/** Executes a request for com.vk.knet.core.Knet. */
interface HttpExecutor {
    fun execute(request: HttpRequest, context: BufferPool): HttpResponse
}
