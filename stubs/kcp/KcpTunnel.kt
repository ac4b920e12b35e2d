// Stands for the native KCP transport (libkcp.so in the app's native library folder), which app/kcp/KcpLauncher runs as a
// program: `libkcp.so -r SERVER_IP:SERVER_PORT -l 127.0.0.1:LOCAL_PORT`. It listens on the local port and carries each
// connection made to it to the server's KCP port, and writes on stderr the lines the launcher reads: "key derivation done"
// once the server's port answered, "address already in use" when the local port is taken. Plain TCP forwarding: KCP's UDP
// ARQ and its encryption are not done. [KcpTunnel.install] writes the executable libkcp.so, which starts this main on the
// JVM that runs the app. The program ends when its standard input closes (the app destroyed it, or the app's process ended).
package kcp

import java.io.File
import java.io.IOException
import java.net.BindException
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import kotlin.system.exitProcess

object KcpTunnel {
    @JvmStatic
    fun main(args: Array<String>) {
        val remote = address(args, "-r")
        val local = address(args, "-l")
        val server = try {
            ServerSocket().apply { bind(local) }
        } catch (e: BindException) {
            System.err.println("listen tcp $local: bind: address already in use")
            exitProcess(1)
        }
        // The server's KCP port must answer (a stream that closes unused) before the tunnel reports itself up.
        try {
            Socket().use { it.connect(remote, 1500) }
        } catch (e: IOException) {
            System.err.println("dial $remote: ${e.message}")
            exitProcess(1)
        }
        System.err.println("key derivation done")
        Thread({
            while (System.`in`.read() >= 0) Unit
            exitProcess(0)
        }, "kcp-parent").apply { isDaemon = true }.start()
        while (true) {
            val link = server.accept()
            Thread({ carry(link, remote) }, "kcp-link").start()
        }
    }

    /** Writes `libkcp.so` into [dir]: starts this main with the JVM and the classes of the running one. */
    fun install(dir: File): File {
        val java = File(System.getProperty("java.home"), "bin/java").path
        val path = listOf(root("kcp/KcpTunnel.class"), root("kotlin/Unit.class")).distinct().joinToString(File.pathSeparator)
        return File(dir, "libkcp.so").apply {
            writeText("#!/bin/sh\nexec '$java' -XX:TieredStopAtLevel=1 -XX:+UseSerialGC -Xshare:auto -cp '$path' kcp.KcpTunnel \"\$@\"\n")
            setExecutable(true)
        }
    }

    /** The class folder or jar a class file of the running program comes from. */
    private fun root(resource: String): String {
        val url = KcpTunnel::class.java.classLoader.getResource(resource)?.toString() ?: throw IOException("no $resource")
        return if (url.startsWith("jar:")) File(URI(url.removePrefix("jar:").substringBefore("!/"))).path
        else File(URI(url)).path.removeSuffix(resource)
    }

    private fun address(args: Array<String>, flag: String): InetSocketAddress {
        val value = args.indexOf(flag).takeIf { it >= 0 }?.let { args.getOrNull(it + 1) } ?: throw IllegalArgumentException("$flag HOST:PORT")
        return InetSocketAddress(value.substringBeforeLast(':').removePrefix("[").removeSuffix("]"), value.substringAfterLast(':').toInt())
    }

    private fun carry(local: Socket, remote: InetSocketAddress) {
        val far = try {
            Socket().apply { tcpNoDelay = true; connect(remote, 5000) }
        } catch (e: IOException) {
            System.err.println("dial $remote: ${e.message}")
            local.close()
            return
        }
        local.tcpNoDelay = true
        Thread({ pipe(far, local) }, "kcp-down").start()
        pipe(local, far)
    }

    /** Copies until one side ends, then closes both. */
    private fun pipe(from: Socket, to: Socket) {
        try {
            from.getInputStream().transferTo(to.getOutputStream())
        } catch (e: IOException) {
            // The other direction closed the sockets.
        }
        from.close()
        to.close()
    }
}
