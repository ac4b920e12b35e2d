/*
 * Holds one shared OkHttpClient that stays null until init is called. Because init is synchronized
 * and checks for null first, repeated or concurrent calls build the client only once. The client
 * logs BASIC-level request and response lines through RtcLogger, retries after connection failures
 * and waits at most 5 seconds to connect. It uses an SSL context built on TrustAllManager, and
 * hostnames are checked by the platform's default verifier.
 */
package app.net

import app.log2.RtcLogger
import java.security.SecureRandom
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object OkHttpProvider {

    @JvmField
    var client: OkHttpClient? = null

    @Synchronized
    fun init() {
        if (client == null) {
            val trustAllCerts: Array<TrustManager> = arrayOf(TrustAllManager())
            val sslContext = SSLContext.getInstance("SSL")
            // Null key managers mean no client certificate is offered. The given SecureRandom
            // seeds the handshake.
            sslContext.init(null, trustAllCerts, SecureRandom())

            val loggingInterceptor = HttpLoggingInterceptor(::logMessage).setLevel(
                HttpLoggingInterceptor.Level.BASIC,
            )

            client = OkHttpClient.Builder()
                .addInterceptor(loggingInterceptor)
                .retryOnConnectionFailure(true)
                .sslSocketFactory(
                    sslContext.socketFactory,
                    trustAllCerts[0] as X509TrustManager,
                )
                .hostnameVerifier(::verifyHostname)
                .connectTimeout(5_000, TimeUnit.MILLISECONDS)
                .build()
        }
    }

    fun logMessage(msg: String) {
        RtcLogger.instance.info("OkHttpProvider", msg)
    }

    fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
