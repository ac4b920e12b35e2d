/*
 * Holds the timestamps for the phases of one HTTP exchange: DNS lookup, connect, secure handshake,
 * request and response. From these it derives duration intervals. The intervals are computed once,
 * on first access, from pairs of these points through ElapsedTimes. Equality, hashing and the
 * string form use only the ten raw points.
 */
package com.vk.knet.core.http.metric

import http2.ElapsedTimes
import http2.MetricIntervals

class HttpMetricPoints(
  val dnsStart: Long,
  val dnsEnd: Long,
  val connectStart: Long,
  val connectEnd: Long,
  val secureStart: Long,
  val secureEnd: Long,
  val requestStart: Long,
  val requestEnd: Long,
  val responseStart: Long,
  val responseEnd: Long,
) {
  /**
   * Each interval pairs two points. connect runs from connectStart to secureStart, full spans
   * connectStart to connectEnd, and receive spans requestStart to responseEnd.
   */
  val intervals: MetricIntervals by lazy {
    // A connectStart of 0 is treated as unset, so send then starts at requestStart. With
    // connectStart 100 and requestStart 150, send starts at 100. With connectStart 0, it starts at
    // 150.
    return@lazy MetricIntervals(
      dns = ElapsedTimes.elapsedBetween(dnsStart, dnsEnd),
      connect = ElapsedTimes.elapsedBetween(connectStart, secureStart),
      secureConnect = ElapsedTimes.elapsedBetween(secureStart, secureEnd),
      full = ElapsedTimes.elapsedBetween(connectStart, connectEnd),
      receive = ElapsedTimes.elapsedBetween(requestStart, responseEnd),
      send = ElapsedTimes.elapsedBetween(
        if (connectStart != 0L) connectStart else requestStart,
        responseStart
      )
    )
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is HttpMetricPoints) return false

    if (dnsStart != other.dnsStart) return false
    if (dnsEnd != other.dnsEnd) return false
    if (connectStart != other.connectStart) return false
    if (connectEnd != other.connectEnd) return false
    if (secureStart != other.secureStart) return false
    if (secureEnd != other.secureEnd) return false
    if (requestStart != other.requestStart) return false
    if (requestEnd != other.requestEnd) return false
    if (responseStart != other.responseStart) return false
    if (responseEnd != other.responseEnd) return false

    return true
  }

  override fun hashCode(): Int {
    var result = dnsStart.hashCode()
    result = 31 * result + dnsEnd.hashCode()
    result = 31 * result + connectStart.hashCode()
    result = 31 * result + connectEnd.hashCode()
    result = 31 * result + secureStart.hashCode()
    result = 31 * result + secureEnd.hashCode()
    result = 31 * result + requestStart.hashCode()
    result = 31 * result + requestEnd.hashCode()
    result = 31 * result + responseStart.hashCode()
    result = 31 * result + responseEnd.hashCode()
    return result
  }


  override fun toString(): String {
    return "HttpMetricPoints(dnsStart=$dnsStart, dnsEnd=$dnsEnd, connectStart=$connectStart, connectEnd=$connectEnd, secureStart=$secureStart, secureEnd=$secureEnd, requestStart=$requestStart, requestEnd=$requestEnd, responseStart=$responseStart, responseEnd=$responseEnd)"
  }

}
