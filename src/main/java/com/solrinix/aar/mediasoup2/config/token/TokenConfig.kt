/*
 * Holds token settings: two required keys with no defaults, a fixed retry strategy factory, and a
 * token provider factory replaceable after construction.
 */
package com.solrinix.aar.mediasoup2.config.token

import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory
import app.token.DefaultTokenProviderFactory
import token.DefaultTokenRetryStrategyFactory

data class TokenConfig(
    val encryptKey: String,
    val decryptKey: String,
    /**
     * 默认针对token的重试策略
     */
    val retryStrategyFactory: RetryStrategyFactory = DefaultTokenRetryStrategyFactory(),
    /**
     * 默认提供的token 提供器
     */
    var tokenProviderFactory: TokenProviderFactory = DefaultTokenProviderFactory(),
)
