/*
 * Abstract factory; subclasses implement create() to build a RetryStrategy.
 */
package com.solrinix.aar.mediasoup2.config.strategy;

/**
 * 重试策略构建器
 */
public abstract class RetryStrategyFactory {

    public RetryStrategyFactory() {

    }

    public abstract RetryStrategy create();

}
