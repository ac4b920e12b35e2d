package api

import app.cache.KvStore
import java.net.URI
import java.security.SecureRandom

/** Hosts of the backend addresses, the request token used before login, and the local database key. */
object ApiConfig2 {
    const val TOKEN_SETTING = "vidu.api.token"
    const val IM_URL_SETTING = "vidu.im.url"
    private const val KEY_DATABASE_KEY = "database_key"

    object ApiUrls {
        val apiHostApp: String get() = URI(ApiEndpoints.Urls.apiUrls[0].url).host
        val baseHostApp: String get() = URI(ApiEndpoints.Urls.baseUrls[0].url).host

        /** The IM server's WebSocket URL: setting [IM_URL_SETTING], else the api address with ws scheme + "im". */
        private val imUri: URI get() = URI(System.getProperty(IM_URL_SETTING)
            ?: ApiEndpoints.Urls.apiUrlCc.replaceFirst("http", "ws") + "im")
        val appSecret: String get() = token
        val imWsUrlCc: String get() = imUri.toString()
        val imHostCc: String get() = imUri.host
        val imPortCc: Int get() = imUri.port
        val imWsUrlApp: String get() = imWsUrlCc
        val imHostApp: String get() = imHostCc
        val imPortApp: Int get() = imPortCc
        val imHostX: String get() = imHostCc
    }

    /** Signs requests made before login (setting [TOKEN_SETTING]); after login the account's token does. */
    val token: String get() = System.getProperty(TOKEN_SETTING, "vidu-guest")

    /** The database passphrase: made at random on first use and kept in KvStore, so it stays per install. */
    @Synchronized
    fun databaseKey(): String {
        KvStore.getString(KEY_DATABASE_KEY, null)?.let { return it }
        val bytes = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val key = bytes.joinToString("") { "%02x".format(it) }
        KvStore.putString(KEY_DATABASE_KEY, key)
        return key
    }
}
