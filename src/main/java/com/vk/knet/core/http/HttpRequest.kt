/*
 * Describes one HTTP request as its method, URL, headers, optional body and optional payload map.
 * The URL is parsed into an HttpUri only on first use, and the scheme checks read that parsed
 * form. Each instance takes the next id from a shared counter, and equality and hashing ignore
 * that id.
 */
package com.vk.knet.core.http

import app.bytes.Content
import util.HeaderUtils
import java.util.concurrent.atomic.AtomicLong

class HttpRequest(
  val method: HttpMethod,
  val url: String,
  val headers: Map<String, List<String>> = mapOf(),
  val body: Content? = null,
  val payload: Map<Any, Any>? = null,
) {

  /**
   * This lazy value has no synchronization, so threads that read it for the first time at once may
   * each parse the URL.
   */
  val uri: HttpUri by lazy(mode = LazyThreadSafetyMode.NONE) {
    HttpUri.parse(url)
  }
  /**
   * The counter starts at 0, so the first request created gets id 0 and the next gets 1, across
   * all threads.
   */
  val requestId: Long = nextId.getAndIncrement()

  val isHttp: Boolean by lazy { uri.scheme == "http" }
  val isHttps: Boolean by lazy { uri.scheme == "https" }
  private val isGet: Boolean = method.isGet
  private val isPost: Boolean = method.isPost

  fun getHeader(header: String): List<String> {
    return HeaderUtils.getHeaderValues(headers, header)
  }

  /**
   * requestId is left out here, so two requests with equal fields are equal even though their ids
   * differ.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HttpRequest) return false

    if (method != other.method) return false
    if (url != other.url) return false
    if (headers != other.headers) return false
    if (body != other.body) return false
    if (payload != other.payload) return false

    return true
  }

  override fun hashCode(): Int {
    var result = method.hashCode()
    result = 31 * result + url.hashCode()
    result = 31 * result + headers.hashCode()
    result = 31 * result + (body?.hashCode() ?: 0)
    result = 31 * result + (payload?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "HttpRequest(method=$method, url=$url, headers=$headers, body=$body, payload=$payload)"
  }

  companion object {
    // Source of unique, increasing request ids
    private val nextId = AtomicLong(0)
  }
}
