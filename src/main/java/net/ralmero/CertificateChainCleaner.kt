package net.ralmero

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import platform.ProtocolUtils

/**
 * Turns a certificate chain received for a host into a cleaned chain.
 */
abstract class CertificateChainCleaner {
    /**
     * Declared to throw SSLPeerUnverifiedException, so callers must handle a chain that can't be
     * cleaned.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun cleanChain(
        chain: List<Certificate>,
        hostname: String,
    ): List<Certificate>

    companion object {
        /**
         * Returns the cleaner that the current platform builds for [trustManager].
         */
        fun fromTrustManager(trustManager: X509TrustManager): CertificateChainCleaner {
            // The current platform from ProtocolUtils.get() decides which cleaner is built.
            return ProtocolUtils.get().buildCertificateChainCleaner(trustManager)
        }
    }
}
