/*
 * Finds which of a fixed set of CA certificates signed a given certificate. CAs are indexed by
 * subject name. A lookup takes the candidates whose subject matches the certificate's issuer and
 * returns the first whose public key verifies its signature, or null.
 */
package net.ralmero

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CaCertificateIndex(vararg caCerts: X509Certificate) : CertificateIssuerFinder {

    private val certsByIssuer: Map<X500Principal, Set<X509Certificate>> =
        mutableMapOf<X500Principal, MutableSet<X509Certificate>>().apply {
            for (caCert in caCerts) {
                getOrPut(caCert.subjectX500Principal) { mutableSetOf() }.add(caCert)
            }
        }

    override fun findIssuerCertificate(cert: X509Certificate): X509Certificate? {
        val issuingCaCerts = certsByIssuer[cert.issuerX500Principal] ?: return null
        // Several CAs can share a subject, so a failed verify just moves on to the next candidate.
        for (caCert in issuingCaCerts) {
            try {
                cert.verify(caCert.publicKey)
                return caCert
            } catch (e: Exception) {/* Keep trying!*/
            }
        }
        return null
    }

    override fun equals(other: Any?) = other === this ||
            other is CaCertificateIndex &&
            other.certsByIssuer == this@CaCertificateIndex.certsByIssuer

    override fun hashCode() = certsByIssuer.hashCode()
}
