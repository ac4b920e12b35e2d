package decryption

import app.crypto.RC4

/** Opens the token server's answer: hex-coded RC4 with the engine's decrypt key. */
object ResponseDecryptor {
    fun decrypt(content: String, key: String): String = RC4.encry_RC4_string(content.trim(), key)
}
