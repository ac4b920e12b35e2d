package app.crypto

object RC4 {
    /**
     * RC4 over the hex-coded bytes of [data] with [key]'s UTF-8 bytes; the result is read as UTF-8 text.
     * RC4 is its own inverse, so this turns the backend's hex-coded cipher text back into the answer.
     */
    fun encry_RC4_string(data: String, key: String): String {
        val bytes = ByteArray(data.length / 2) { data.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
        return String(rc4(bytes, key.toByteArray(Charsets.UTF_8)), Charsets.UTF_8)
    }

    fun rc4(data: ByteArray, key: ByteArray): ByteArray {
        val s = IntArray(256) { it }
        var j = 0
        for (i in 0 until 256) {
            j = (j + s[i] + (key[i % key.size].toInt() and 0xff)) and 0xff
            s[i] = s[j].also { s[j] = s[i] }
        }
        var x = 0
        j = 0
        return ByteArray(data.size) {
            x = (x + 1) and 0xff
            j = (j + s[x]) and 0xff
            s[x] = s[j].also { s[j] = s[x] }
            (data[it].toInt() xor s[(s[x] + s[j]) and 0xff]).toByte()
        }
    }
}
