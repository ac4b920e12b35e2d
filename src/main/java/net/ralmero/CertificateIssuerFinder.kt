package net.ralmero

import java.security.cert.X509Certificate

/** Finds the CA certificate that issued and signed a certificate, or null. */
interface CertificateIssuerFinder {
    fun findIssuerCertificate(cert: X509Certificate): X509Certificate?
}
