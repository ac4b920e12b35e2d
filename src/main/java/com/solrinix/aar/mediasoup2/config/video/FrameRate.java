/*
 * Supported frame rates, each storing its frames-per-second count as value, so FRAME_RATE_FPS_24
 * gives 24; rates between the listed ones cannot be expressed.
 */
package com.solrinix.aar.mediasoup2.config.video;

/**
 * 帧率
 */
public enum FrameRate {
    /**
     * 帧率选项
     */
    FRAME_RATE_FPS_1(1),
    FRAME_RATE_FPS_7(7),
    FRAME_RATE_FPS_10(10),
    FRAME_RATE_FPS_15(15),
    FRAME_RATE_FPS_20(20),
    FRAME_RATE_FPS_24(24),
    FRAME_RATE_FPS_30(30);

    public final int value;

    FrameRate(int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
