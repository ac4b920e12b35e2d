package encryption

import app.crypto.RC4

/** Seals the token query for the token server: RC4 with the engine's encrypt key, hex-coded. */
object Decryptor {
    fun encrypt(key: String, content: String): String =
        RC4.rc4(content.toByteArray(Charsets.UTF_8), key.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
