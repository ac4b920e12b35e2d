/*
 * Maps any failure to a ResponseException with a code: server codes pass through, and the negative
 * codes mark HTTP, network and other failures.
 */
package api

import java.io.IOException
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.bean.exception.ServerException
import retrofit2.HttpException

/** Turns whatever ended an API call into the ResponseException that onApiError receives. */
object ExceptionHandler {
    const val CODE_HTTP = -1
    const val CODE_NETWORK = -2
    const val CODE_UNKNOWN = -3

    /**
     * A ResponseException is returned as is; an HttpException with status 404, for example,
     * becomes code -1 with "HTTP 404" and its reason.
     */
    fun toResponseException(e: Throwable): ResponseException = when (e) {
        is ResponseException -> e
        is ServerException -> ResponseException(e.code, e.message ?: "", e.errorExtra, true)
        is HttpException -> ResponseException(CODE_HTTP, "HTTP ${e.code()} ${e.message()}")
        is IOException -> ResponseException(CODE_NETWORK, e.message)
        else -> ResponseException(CODE_UNKNOWN, e.message)
    }
}
