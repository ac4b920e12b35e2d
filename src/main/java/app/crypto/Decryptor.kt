package app.crypto

/**
 * Decoding of the app's hidden model head is not provided in this build: every call refuses.
 */
object Decryptor {
    fun decrypt(key: String, secret: String, content: String): String? =
        throw UnsupportedOperationException("model decryption is not available in this build")
}
