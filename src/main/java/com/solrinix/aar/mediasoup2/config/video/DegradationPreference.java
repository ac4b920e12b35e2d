/*
 * Video encoder degradation choices with int codes: keep quality is 0, keep frame rate 1, balanced
 * 2.
 */
package com.solrinix.aar.mediasoup2.config.video;

/**
 * 视频编码降级策略
 */
public enum DegradationPreference {

    MAINTAIN_QUALITY(0),
    MAINTAIN_FRAME_RATE(1),
    MAINTAIN_BALANCED(2);

    public final int value;

    DegradationPreference(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
