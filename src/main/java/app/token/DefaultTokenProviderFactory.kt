/*
 * Builds a DefaultTokenProvider and passes every argument through unchanged. Each create call
 * returns a new provider with its own call list, its own closed flag and a retry strategy newly
 * made from the factory.
 */
package app.token

import com.solrinix.aar.mediasoup2.config.server.TokenServer
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory
import com.solrinix.aar.mediasoup2.config.token.ITokenProvider
import com.solrinix.aar.mediasoup2.config.token.TokenProviderFactory

class DefaultTokenProviderFactory : TokenProviderFactory() {
    override fun create(
        encryptKey: String,
        decryptKey: String,
        tokenServer: TokenServer,
        roomNumber: String,
        retryStrategyFactory: RetryStrategyFactory,
        listener: ITokenProvider.Listener
    ): ITokenProvider =
        DefaultTokenProvider(encryptKey, decryptKey, tokenServer, roomNumber, retryStrategyFactory, listener)
}
