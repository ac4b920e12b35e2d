/*
 * Base for connection retry policies: retryCount tallies attempts, retried() adds one, reset()
 * returns it to zero, and each subclass supplies only the wait in milliseconds.
 */
package com.solrinix.aar.mediasoup2.config.strategy;

/**
 * 连接重试策略
 *
 */
public abstract class RetryStrategy {

    public int retryCount;

    /**
     * 获取重试次数
     */
    public final int getRetryCount() {
        return retryCount;
    }

    /**
     * 设置重试次数
     *
     * @param count 重试次数
     */
    public final void setRetryCount(int count) {
        retryCount = count;
    }

    /**
     * 重试的间隔
     *
     * @return 间隔（MS）
     */
    public abstract int retryInterval();

    /**
     * 当前重试次数
     */
    public final void retried() {
        // Nothing here caps the count.
        retryCount++;
    }

    /**
     * 重置重试次数
     */
    public final void reset() {
        retryCount = 0;
    }

}
