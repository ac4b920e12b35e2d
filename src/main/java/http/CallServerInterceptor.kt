/*
 * Performs the actual HTTP exchange at the end of the interceptor chain. It writes the headers,
 * optionally the body, then reads the response headers and attaches a body source. The chain must
 * be a RealInterceptorChain with a non-null exchange. Order matters: headers go before the body,
 * finishRequest comes before the final response is read, and responseHeadersStart is reported
 * once.
 */
package http

import codec.Okio
import common.IoUtil
import java.io.IOException
import java.net.ProtocolException
import net.Interceptor
import net.jalvovia.Response

/**
 * This is the last interceptor in the chain. It makes a network call to the server.
 */
class CallServerInterceptor internal constructor(private val forWebSocket: Boolean) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val realChain = chain as RealInterceptorChain
        val exchange = realChain.exchange()!!
        val request = realChain.request()
        val requestBody = request.body
        val sentRequestMillis = System.currentTimeMillis()

        exchange.writeRequestHeaders(request)
        // Tracks whether responseHeadersStart still has to be reported, so it fires only once even
        // when headers are read up to three times.
        var invokeStartEvent = true
        var responseBuilder: Response.Builder? = null
        if (HttpMethod2.permitsRequestBody(request.method) && requestBody != null) {
            // With Expect: 100-continue, the headers are flushed and the server answers first. A
            // null builder lets the body be sent; a non-null one is the server's final response.
            if ("100-continue".equals(request.header("Expect"), ignoreCase = true)) {
                exchange.flushRequest()
                responseBuilder = exchange.readResponseHeaders(true)
                exchange.responseHeadersStart()
                invokeStartEvent = false
            }
            if (responseBuilder == null) {
                // A duplex body stays open for the caller to keep writing while the response
                // streams, so it is neither closed here nor finished below.
                if (requestBody.isDuplex()) {
                    exchange.flushRequest()
                    val bufferedRequestBody = Okio.buffer(
                        exchange.createRequestBody(request, true)
                    )
                    requestBody.writeTo(bufferedRequestBody)
                } else {
                    val bufferedRequestBody = Okio.buffer(
                        exchange.createRequestBody(request, false)
                    )
                    requestBody.writeTo(bufferedRequestBody)
                    bufferedRequestBody.close()
                }
            } else {
                // The server replied before the body was sent. On a non-multiplexed connection the
                // unsent body makes the connection unfit for reuse, so it takes no further
                // exchanges.
                exchange.noRequestBody()
                if (!exchange.connection().isMultiplexed) {
                    exchange.noNewExchanges()
                }
            }
        } else {
            exchange.noRequestBody()
        }

        if (requestBody == null || !requestBody.isDuplex()) {
            exchange.finishRequest()
        }
        if (responseBuilder == null) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.responseHeadersStart()
                invokeStartEvent = false
            }
        }
        var response = responseBuilder
            .request(request)
            .handshake(exchange.connection().handshake())
            .sentRequestAtMillis(sentRequestMillis)
            .receivedResponseAtMillis(System.currentTimeMillis())
            .build()
        var code = response.code
        // An unrequested 100 status is skipped, and the next set of headers is read as the real
        // response.
        if (code == 100) {
            responseBuilder = exchange.readResponseHeaders(false)!!
            if (invokeStartEvent) {
                exchange.responseHeadersStart()
            }
            response = responseBuilder
                .request(request)
                .handshake(exchange.connection().handshake())
                .sentRequestAtMillis(sentRequestMillis)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
            code = response.code
        }

        exchange.responseHeadersEnd(response)
        // A WebSocket upgrade (101) gets an empty placeholder body instead of a source over the
        // response stream.
        if (forWebSocket && code == 101) {
            response = response.newBuilder().body(IoUtil.EMPTY_RESPONSE).build()
        } else {
            response = response.newBuilder().body(exchange.openResponseBody(response)).build()
        }
        if ("close".equals(response.request.header("Connection"), ignoreCase = true) ||
            "close".equals(response.header("Connection"), ignoreCase = true)
        ) {
            exchange.noNewExchanges()
        }
        // 204 and 205 must carry no content. For example, a 204 with Content-Length 12 fails here,
        // while an unknown length (-1) or 0 passes.
        if ((code == 204 || code == 205) && (response.body?.contentLength() ?: -1) > 0) {
            throw ProtocolException(
                "HTTP " + code + " had non-zero Content-Length: " + response.body?.contentLength()
            )
        }
        return response
    }
}
