// Stands for the app's Dart IM module (the Flutter bundle's entry point "main", which the tree lacks): it plays the Dart side of
// the "flutter.im" method channel and keeps the account's connection to the IM server (stubs/standin/ImServer.kt) at the address
// that the app's init hands over (its WebSocket URL, spoken here as HTTP long-poll). Calls back onSdkReady, onConnectionStateUpdated,
// onReceiveProto, onReceivePong, onPingResult and onAddressUnavailable on the app's main thread.
package dartim

import android.os.Handler
import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.io.IOException
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONObject

object ImModule {
    private const val CHANNEL = "flutter.im"

    private val sender = Executors.newSingleThreadExecutor { r -> Thread(r, "dart-im-send").apply { isDaemon = true } }
    @Volatile private var uid = ""
    @Volatile private var server = ""
    @Volatile private var loggedIn = false
    @Volatile private var inBackground = false
    /** Each connect starts a generation; release and a new connect end the older one's loop. */
    @Volatile private var generation = 0

    /** The entry point: registers the channel's Dart side and tells the app the SDK is up. */
    fun main() {
        DartExecutor.dartHandlers[CHANNEL] = MethodChannel.MethodCallHandler { call, result -> onCall(call, result) }
        toApp("onSdkReady", null)
    }

    private fun onCall(call: MethodCall, result: MethodChannel.Result) {
        val args = call.arguments as? Map<*, *>
        when (call.method) {
            "init" -> {
                uid = args?.get("uid").toString()
                val addresses = JSONArray(args?.get("addresses").toString())
                val ws = (0 until addresses.length()).map { addresses.getJSONObject(it) }
                    .firstOrNull { it.optInt("addressType") == 0 && it.optString("url").isNotEmpty() }?.getString("url")
                if (ws == null) {
                    result.error("init", "no IM address", null)
                } else {
                    server = ws.replaceFirst("ws", "http").trimEnd('/') + "/"
                    result.success(true)
                }
            }
            "connect" -> {
                val mine = ++generation
                Thread({ run(mine) }, "dart-im-connection").apply { isDaemon = true }.start()
                result.success(null)
            }
            "sendProtocol" -> {
                if (!loggedIn) {
                    result.error("unconnected", "not logged in to the IM server", null)
                    return
                }
                val fields = mapOf("from" to args?.get("from"), "to" to args?.get("to"), "typeu" to args?.get("typeu"),
                    "dataContent" to args?.get("dataContent"), "QoS" to args?.get("QoS"))
                sender.execute {
                    try {
                        http("send", fields)
                    } catch (e: IOException) {
                        toApp("onLogError", "sendProtocol failed -> ${e.message}")
                    }
                }
                result.success(true)
            }
            "setAppInBackground" -> {
                inBackground = args?.get("appInBackground") == true
                result.success(null)
            }
            "queryLoginResult" -> result.success(loggedIn)
            "executeSendPingTask" -> sender.execute {
                val pong = try { http("ping", emptyMap<String, Any?>()); true } catch (e: IOException) { false }
                if (pong) toApp("onReceivePong", null)
                main.post { result.success(pong) }
            }
            "ping" -> {
                val addresses = JSONArray(args?.get("addresses").toString())
                Thread({ ping(addresses) }, "dart-im-ping").apply { isDaemon = true }.start()
                result.success(null)
            }
            "release" -> {
                generation++
                loggedIn = false
                val who = uid
                if (who.isNotEmpty()) sender.execute { runCatching { http("disconnect", mapOf("uid" to who)) } }
                result.success(null)
            }
            else -> result.notImplemented()
        }
    }

    /** The connection: log in, then take the frames addressed to the account, one long poll after another; retry on failure. */
    private fun run(mine: Int) {
        while (mine == generation) {
            toApp("onConnectionStateUpdated", "connecting")
            try {
                http("connect", mapOf("uid" to uid))
                loggedIn = true
                toApp("onConnectionStateUpdated", "connected")
                toApp("onConnectionStateUpdated", "loggedIn")
                var after = -1L
                while (mine == generation) {
                    val frames = JSONArray(http("poll", mapOf("uid" to uid, "after" to after)))
                    for (i in 0 until frames.length()) {
                        val frame = frames.getJSONObject(i)
                        after = frame.getLong("seq")
                        if (mine == generation) toApp("onReceiveProto", frame.toString())
                    }
                }
            } catch (e: IOException) {
                if (mine != generation) return
                loggedIn = false
                toApp("onConnectionStateUpdated", "disconnected")
                toApp("onAddressUnavailable", JSONObject().put("url", server).put("host", URL(server).host)
                    .put("networkType", "wifi").put("errMsg", e.toString()).toString())
                Thread.sleep(3000)
            }
        }
    }

    /** Times TCP connects to each address (count tries, timeout each) and reports the reachable ones. */
    private fun ping(addresses: JSONArray) {
        val results = JSONArray()
        for (i in 0 until addresses.length()) {
            val a = addresses.getJSONObject(i)
            val times = (0 until a.optInt("count", 1)).mapNotNull {
                val start = System.nanoTime()
                try {
                    Socket().use { s -> s.connect(InetSocketAddress(a.getString("url"), a.getInt("port")), a.optInt("timeout", 1000)) }
                    ((System.nanoTime() - start) / 1_000_000).toInt()
                } catch (e: IOException) {
                    null
                }
            }
            if (times.isNotEmpty()) {
                results.put(JSONObject().put("url", a.getString("url")).put("pingCount", times.size)
                    .put("avgRtt", times.sum() / times.size).put("pingType", "tcp"))
            }
        }
        toApp("onPingResult", results.toString())
    }

    private fun http(path: String, fields: Map<String, Any?>): String {
        val con = URL(server + path).openConnection() as HttpURLConnection
        con.connectTimeout = 5000
        con.readTimeout = 30_000
        con.doOutput = true
        val form = fields.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value.toString(), "UTF-8")}" }
        con.outputStream.use { it.write(form.toByteArray()) }
        if (con.responseCode != 200) throw IOException("IM server answered ${con.responseCode} to $path")
        return con.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
    }

    private val main by lazy { Handler(Looper.getMainLooper()) }

    private fun toApp(method: String, arguments: Any?) {
        main.post { DartExecutor.callApp(CHANNEL, method, arguments) }
    }
}
