package signaling

import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategy
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory

/** The signalling connection's default retries: every 2 s, at most 5 times in a row. */
class DefaultSignalRetryStrategyFactory : RetryStrategyFactory() {
    override fun create(): RetryStrategy = object : RetryStrategy() {
        override fun retryInterval(): Int = if (retryCount < 5) 2000 else -1
    }
}
