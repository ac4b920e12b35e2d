package me.vidu.mobile.manager.chat.engine

/**
 * rtc 类型
 */
enum class RtcEngineType {

    // Agora
    AGORA,

    // Mediasoup
    MEDIA_SOUP
}
