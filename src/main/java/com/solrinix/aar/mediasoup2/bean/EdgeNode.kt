package com.solrinix.aar.mediasoup2.bean

import com.solrinix.aar.mediasoup2.config.server.KcpServer
import com.solrinix.aar.mediasoup2.config.server.MediaServer
import com.solrinix.aar.mediasoup2.config.server.SignalServer
import com.solrinix.aar.mediasoup2.config.server.StunServer
import com.solrinix.aar.mediasoup2.config.server.TokenServer
import com.solrinix.aar.mediasoup2.config.server.TurnServer
import java.io.Serializable

/**
 * 边缘节点
 */
data class EdgeNode(
    val mediaServer:MediaServer,
    var signalServer: SignalServer,
    var kcpServer: KcpServer ? = null,
    var tokenServer:TokenServer,
    var turnServer: TurnServer?= null,
    var stunServer:StunServer? = null,
) : Serializable
