/*
 * Video codec modes with int codes: software 0, hardware 1, default 2.
 */
package com.solrinix.aar.mediasoup2.config.video;

/**
 * 视频编解码模式
 */
public enum VideoCodec {

    SOFTWARE(0),
    HARDWARE(1),
    DEFAULT(2);

    public final int value;

    VideoCodec(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
