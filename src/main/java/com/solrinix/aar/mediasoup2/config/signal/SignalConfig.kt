/*
 * Holds immutable signalling settings: a retry strategy factory and a request timeout in
 * milliseconds, both defaulted.
 */
package com.solrinix.aar.mediasoup2.config.signal

import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory
import signaling.DefaultSignalRetryStrategyFactory

data class SignalConfig(
    val retryStrategyFactory: RetryStrategyFactory = DefaultSignalRetryStrategyFactory(),
    /**
     * 单位毫秒, 默认10s
     */
    val requestTimeout: Long = 10_000
)
