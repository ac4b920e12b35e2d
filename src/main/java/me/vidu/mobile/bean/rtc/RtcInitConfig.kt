/*
 * Holds two mutable setup flags, both false unless set otherwise.
 */
package me.vidu.mobile.bean.rtc

data class RtcInitConfig(
    var registerVideoFrameObserver: Boolean = false,
    var allowAudioInPreview: Boolean = false,
)
