package crypto

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Encrypts the chat backups: AES-GCM with a key made from the given text, a random IV before the cipher text, Base64. */
object CryptoHelper {

    private const val IV_SIZE = 12

    fun encrypt(text: String, key: String): String? {
        return try {
            val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
            val cipher = cipher(Cipher.ENCRYPT_MODE, key, iv)
            Base64.encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
        } catch (e: Exception) {
            null
        }
    }

    /** Null when [text] was not made by [encrypt] with the same [key]. */
    fun decrypt(text: String, key: String): String? {
        return try {
            val bytes = Base64.decode(text, Base64.NO_WRAP)
            val cipher = cipher(Cipher.DECRYPT_MODE, key, bytes.copyOfRange(0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }

    private fun cipher(mode: Int, key: String, iv: ByteArray): Cipher {
        val secret = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES")
        return Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, secret, GCMParameterSpec(128, iv)) }
    }
}
