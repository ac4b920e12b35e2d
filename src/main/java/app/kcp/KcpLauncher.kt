/*
 * Launches an external KCP tunnel process toward an edge node and reports the outcome through a
 * KcpListener. start resolves the node address, builds a command from a string resource, spawns
 * the process and watches its stderr on a separate thread. The first "key derivation done" line
 * moves state to CONNECTED and reports SUCCESS with the local port. A missing address or "address
 * already in use" leads to stop, which reports FAILED, returns state to IDLE, cancels the timeout
 * job and destroys the process. The state field is read and written by both the caller's thread
 * and the reader thread.
 */
package app.kcp

import android.content.Context
import app.cache.KvStore
import com.solrinix.aar.mediasoup2.R
import com.solrinix.aar.mediasoup2.config.server.KcpServer
import kotlinx.coroutines.Job
import app.log2.RtcLogger
import network.UrlHostResolver
import process.log.LogStreamReader
import process.log.Processor
import rtc.kcp.KcpResult
import rtc.kcp.LauncherState
import java.util.Locale

class KcpLauncher(
    val context: Context,
    val kcpServer: KcpServer?,
    val listener: KcpListener
) {

    companion object {
        /**
         * Lets checks read as state.isIdle; IDLE is both the initial value and the value stop
         * restores.
         */
        val LauncherState.isIdle: Boolean
            get() = this == LauncherState.IDLE
    }

    var state = LauncherState.IDLE
    var processHandle: Processor? = null
    /**
     * -1 means no explicit port, so start falls back to the stored "rtc_kcp_port" value, which
     * defaults to 8443.
     */
    var port = -1
    var launchTimeoutJob: Job? = null
    /**
     * Precondition: the caller must move state off IDLE before calling, or start returns after
     * address resolution without launching anything; kcpServer must be non-null or the !! throws.
     */
    fun start() {
        RtcLogger.info("KCP","createProcessor -> $kcpServer")
        val startTime = System.currentTimeMillis()
        val ip: String? =
            if (kcpServer!!.ip.isNullOrEmpty()) {
                UrlHostResolver.resolve(kcpServer.url)
            } else {
                kcpServer.ip
            }
        // Checked after resolution, so a stop() issued while the address was being looked up
        // aborts the launch here.
        if (state.isIdle) {
            RtcLogger.error("KCP","queryIp took a lot of time while KCP is in idle")
            return
        }
        if (ip.isNullOrEmpty()) {
            RtcLogger.error("KCP","startKCP failed -> not find ip")
            stop()
            return
        }
        var edgeNodeIp = ip
        // Bare IPv6 addresses are wrapped in brackets
        if (edgeNodeIp.contains(":")) {
            // For example "fe80::1" becomes "[fe80::1]"; an already bracketed form is kept, and an
            // IPv4 address has no colon so it never reaches this branch.
            if (!edgeNodeIp.contains("[") && !edgeNodeIp.contains("]")) {
                edgeNodeIp = "[$edgeNodeIp]"
            }
        }
        val nativeLibraryDir =
            context.applicationInfo.nativeLibraryDir
        val localPort =
            if (port == -1) {
                KvStore.getInt("rtc_kcp_port", 8443)
            } else {
                port
            }
        // The resource is a format string filled with the edge address, the server port and the
        // local port, then appended to the native library directory; the whole string is executed
        // directly.
        val command =
            "$nativeLibraryDir${
                String.format(
                    Locale.ENGLISH,
                    context.getString(R.string.rtc_kcp),
                    edgeNodeIp,
                    kcpServer.port,
                    localPort
                )
            }"
        RtcLogger.info("KCP","command -> $command")
        val process =
            Runtime.getRuntime().exec(command)
        val lineCallback =
            object : LogStreamReader.LineCallback {
                // Runs on the LogStreamReader thread; lines that arrive after stop() has set IDLE
                // are ignored.
                override fun onLine(logLine: String) {
                    if (!state.isIdle && logLine.isNotEmpty()) {
                        if (logLine.contains("key derivation done")) {
                            // Guards against a repeated line reporting SUCCESS a second time.
                            if (!isConnected()) {
                                RtcLogger.info(
                                    "KCP",
                                    "startKCP success took ${System.currentTimeMillis() - startTime}ms"
                                )
                                state = LauncherState.CONNECTED
                                cancelLaunchTimeout()
                                listener.onResult(KcpResult.SUCCESS, localPort)
                            }
                        } else if (logLine.contains("address already in use")) {
                            RtcLogger.error("KCP","startKCP failed -> port($localPort) already in use")
                            // Move the stored default port on so the next launch tries another one
                            if (port == -1) {
                                KvStore.putInt("rtc_kcp_port", KvStore.getInt("rtc_kcp_port", 8443) + 1)
                            }
                            stop()
                        } else {
                            RtcLogger.info("KCP",logLine)
                        }
                    }
                }
            }
        val errorStream = process.errorStream
        val streamReader = LogStreamReader(errorStream, lineCallback)
        val readerThread = Thread(streamReader, "LogStreamReader")
        readerThread.start()
        streamReader.readerThread = readerThread
        // Keeping the process and its reader together lets stop destroy the one and release the
        // other.
        processHandle = Processor(process, streamReader)
    }

    fun stop() {
        // Always reports FAILED, even when already idle; the teardown below runs only once,
        // because state becomes IDLE first.
        listener.onResult(KcpResult.FAILED)
        if (!state.isIdle) {
            RtcLogger.info("KCP","stopKCP")
            state = LauncherState.IDLE
            cancelLaunchTimeout()
            processHandle?.let {
                it.process.destroy()
                it.reader.release()
                processHandle = null
            }
        }
    }

    fun cancelLaunchTimeout() {
        if (launchTimeoutJob != null) {
            RtcLogger.info("KCP","cancelLaunchTimeoutJob")
            launchTimeoutJob?.cancel()
            launchTimeoutJob = null
        }
    }


    fun isConnected(): Boolean = state == LauncherState.CONNECTED
}
