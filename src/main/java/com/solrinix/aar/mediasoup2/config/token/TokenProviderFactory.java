/*
 * Abstract factory that subclasses implement to build an ITokenProvider from an app id, token,
 * token server, channel id, retry strategy factory and result listener.
 */
package com.solrinix.aar.mediasoup2.config.token;

import com.solrinix.aar.mediasoup2.config.server.TokenServer;
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory;

//分配提供器
public abstract class TokenProviderFactory {

    public TokenProviderFactory() {

    }

    public abstract ITokenProvider create(
            String appId, String token, TokenServer sx,
            String channelId, RetryStrategyFactory strategy,
            ITokenProvider.Listener listener);

}
