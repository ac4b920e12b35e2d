/*
 * Holds match-specific room data on top of BaseRoomInfo. It maps the mediaType string to an RTC
 * engine type. For the media-soup engine it builds an EdgeNode from the stored endpoint, signal,
 * KCP and token servers. TURN and STUN settings come from SessionPreferences, matched by media
 * url.
 */
package me.vidu.mobile.bean.chat.match

import com.solrinix.aar.mediasoup2.bean.EdgeNode
import com.solrinix.aar.mediasoup2.config.server.KcpServer
import com.solrinix.aar.mediasoup2.config.server.MediaServer
import com.solrinix.aar.mediasoup2.config.server.SignalServer
import com.solrinix.aar.mediasoup2.config.server.StunServer
import com.solrinix.aar.mediasoup2.config.server.TokenServer
import com.solrinix.aar.mediasoup2.config.server.TurnServer

import app.prefs.SessionPreferences

import me.vidu.mobile.bean.chat.BaseRoomInfo
import me.vidu.mobile.bean.rtc.RtcSignalServer
import me.vidu.mobile.bean.rtc.RtcTokenServer
import me.vidu.mobile.manager.chat.engine.RtcEngineType
import me.vidu.mobile.manager.chat.match.MatchMode

class MatchRoomInfo : BaseRoomInfo() {

    var enabledWaitingMatch: Boolean = false
    var matchId: String? = null
    var matchUserId: String? = null
    var mediaType: String? = null
    var token: String? = null
        get() = if (field.isNullOrEmpty()) "" else field
    var nsfw: Float = 0F

    /**
     * The comparison is exact and case-sensitive. "agora" gives AGORA and "soup" gives MEDIA_SOUP.
     * Any other value, such as "Soup" or null, gives null.
     */
    val rtcEngineType: RtcEngineType?
        get() {
            return if (mediaType == MEDIA_TYPE_AGORA) {
                RtcEngineType.AGORA
            } else if (mediaType == MEDIA_TYPE_MEDIA_SOUP) {
                RtcEngineType.MEDIA_SOUP
            } else {
                null
            }
        }

    var rtcSignalEndpoint: RtcSignalServer? = null

    var endpoint: String? = null

    var endpointIp: String? = null

    var tokenEndpointJson: RtcTokenServer? = null

    /**
     * This is only used when kcpHostArr is present, as the last KcpServer argument.
     */
    var enabledKcp: Boolean = false

    /**
     * The result is always ONLY_RTC, whatever the fields hold.
     */
    fun getMatchMode(): MatchMode {
        return MatchMode.ONLY_RTC

    }


    override fun toString(): String {
        return "MatchRoomInfo(enabledWaitingMatch=$enabledWaitingMatch, matchId=$matchId, matchUserId=$matchUserId, mediaType=$mediaType, token=$token, nsfw=$nsfw, rtcSignalEndpoint=$rtcSignalEndpoint, endpoint=$endpoint, endpointIp=$endpointIp, tokenEndpointJson=$tokenEndpointJson, enabledKcp=$enabledKcp)"
    }

    /**
     * Returns null unless mediaType is "soup". In that case endpoint, rtcSignalEndpoint and
     * tokenEndpointJson must be set, and hostArr and urlArr must be non-empty. Otherwise the !! or
     * [0] access throws.
     */
    fun createEdgeNode(): EdgeNode? {
        if (rtcEngineType == RtcEngineType.MEDIA_SOUP) {
            val media = MediaServer(
                name = "",
                url = endpoint!!,
                ip = endpointIp,
                port = -1
            )
            val rtcServer = rtcSignalEndpoint!!
            //房间列表是一个，默认取第一个
            val signalServer = rtcServer.hostArr[0].run {
                SignalServer("", host, ip, port)
            }
            val kcpEndpoint = rtcServer.kcpHostArr
            // A null kcpHostArr gives no KCP server. Otherwise the first entry is used, with its
            // port turned into a string.
            val kcpServer = if (kcpEndpoint == null) {
                null
            } else {
                // host、port、ip、isKcp
                kcpEndpoint[0].run {
                    KcpServer(host, port.toString(), ip, enabledKcp)
                }
            }
            val tokenInfo = tokenEndpointJson!!
            // Only the first token url is used.
            val tokenServer = tokenInfo.urlArr[0].let {
                TokenServer(url = it.url)
            }
            // Edge node settings whose url matches the media server
            val nodeConfig =
                SessionPreferences.rtcTurnStunServers?.find {
                    it?.url == media.url
                }
            // If the preferences list is null or no entry matches, nodeConfig is null. Then both
            // turn and stun stay null.
            val turn = nodeConfig?.turnServer?.let {
                TurnServer(it.host, it.username, it.credential)
            }
            val stun = nodeConfig?.stunServer?.let {
                // An empty STUN string gives null instead of a StunServer with no address.
                if (it.isNotEmpty()) StunServer(it) else null
            }

            return EdgeNode(
                mediaServer = media,
                signalServer = signalServer,
                kcpServer = kcpServer,
                tokenServer = tokenServer,
                turnServer = turn,
                stunServer = stun
            )
        } else {
            return null
        }

    }

    companion object {
        const val MEDIA_TYPE_AGORA = "agora"
        const val MEDIA_TYPE_MEDIA_SOUP = "soup"
    }

}
