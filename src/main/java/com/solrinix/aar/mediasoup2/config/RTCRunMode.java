/*
 * Node run modes, each holding a fixed int code: SINGLE, for one machine, is 0 and BATCH, for
 * several, is 1.
 */
package com.solrinix.aar.mediasoup2.config;

/**
 * 节点配置
 *
 */
public enum RTCRunMode {

    /**
     * 单机模式
     */
    SINGLE(0),

    /**
     * 多机模式
     */
    BATCH(1);
    //内部属性
    public final int value;

    //构造器默认也只能是private,从而保证构造函数只能在内部使用
    private RTCRunMode(int value) {
        this.value = value;
    }
    public final int getValue() {
        return value;
    }
}
