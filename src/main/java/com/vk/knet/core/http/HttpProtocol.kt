package com.vk.knet.core.http

/** The protocol a response came over (network/ResponseConverter maps it to OkHttp's Protocol). */
enum class HttpProtocol { HTTP_1_0, HTTP_1_1, HTTP_2, SPDY, QUIC }
