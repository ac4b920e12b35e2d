/*
 * Declares callbacks for the lifecycle of an HTTP request, from start, connection and sending
 * through response, retries, errors, warnings, progress and cancellation to completion or failure;
 * progress arrives as a long value.
 */
package net.telvevo

import com.vk.knet.core.http.HttpRequest

interface RequestListener {
    fun onStart(httpRequest: HttpRequest)

    fun onConnect(httpRequest: HttpRequest)

    fun onSend(httpRequest: HttpRequest)

    fun onResponse(httpRequest: HttpRequest)

    fun onError(httpRequest: HttpRequest, e: Throwable)

    fun onRetry(httpRequest: HttpRequest, e: Throwable)

    fun onFailure(httpRequest: HttpRequest, e: Throwable)

    fun onComplete(httpRequest: HttpRequest)

    fun onCancel(httpRequest: HttpRequest)

    fun onProgress(httpRequest: HttpRequest, progress: Long)

    fun onWarning(httpRequest: HttpRequest, warning: Throwable)

    fun onFinish(httpRequest: HttpRequest)
}
