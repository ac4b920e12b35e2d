/*
 * Log levels whose int codes fall as severity rises, from DEBUG at 3 down to ERROR at 0.
 */
package com.solrinix.aar.mediasoup2.config.log;

/**
 * 日志级别
 *
 */
public enum LogLevel {
    /**
     * debug、info、warning、error
     */
    DEBUG(3),
    INFO(2),
    WARNING(1),
    ERROR(0);
    //内部属性
    public final int value;

    //构造器默认也只能是private,从而保证构造函数只能在内部使用
    LogLevel(int value) {
        this.value = value;
    }
    public final int getValue() {
        return value;
    }
}
