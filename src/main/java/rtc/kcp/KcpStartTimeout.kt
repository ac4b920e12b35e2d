/*
 * When run, logs a timeout error and stops the launcher unless it already reports a connection.
 */
package rtc.kcp

import app.kcp.KcpLauncher
import app.log2.RtcLogger

class KcpStartTimeout(private val kcp: KcpLauncher) : Function0<Unit> {

    override fun invoke() {
        if (!kcp.isConnected()) {
            RtcLogger.instance.error("KCP", "startKCP failed -> timeout")
            kcp.stop()
        }
    }
}
