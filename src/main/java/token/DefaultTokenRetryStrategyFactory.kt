package token

import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategy
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory

/** The token query's default retries: after 1 s, 2 s and 3 s, then it gives up. */
class DefaultTokenRetryStrategyFactory : RetryStrategyFactory() {
    override fun create(): RetryStrategy = object : RetryStrategy() {
        override fun retryInterval(): Int = if (retryCount < 3) (retryCount + 1) * 1000 else -1
    }
}
