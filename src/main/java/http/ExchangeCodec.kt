/*
 * Describes the wire-format codec that an exchange drives for one request and response. Calls run
 * in roughly the declared order: headers, body sink, flush and finish, response headers, then the
 * body source.
 */
package http

import okio.Sink
import okio.Source
import java.io.IOException
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.connection.RealConnection

interface ExchangeCodec {

    fun connection(): RealConnection

    fun cancel()

    @Throws(IOException::class)
    fun createRequestBody(request: Request, contentLength: Long): Sink

    @Throws(IOException::class)
    fun writeRequestHeaders(request: Request)

    @Throws(IOException::class)
    fun flushRequest()

    @Throws(IOException::class)
    fun finishRequest()

    /**
     * Callers treat a null result with expectContinue true as permission to send the request body.
     */
    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): Response.Builder?

    @Throws(IOException::class)
    fun reportedContentLength(response: Response): Long

    @Throws(IOException::class)
    fun openResponseBody(response: Response): Source
}
