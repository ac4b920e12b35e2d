package api

/**
 * The backend's addresses. They come from the setting (system property) [URLS_SETTING]: one base URL or
 * several, comma-separated, each ending at the host root. The launcher and the tests point it at the
 * stand-in server on 127.0.0.1; no address is written in the code.
 */
object ApiEndpoints {
    const val URLS_SETTING = "vidu.api.urls"

    class Endpoint(val url: String, val supportQuic: Boolean) {
        override fun toString() = url
    }

    object Urls {
        /** The api and base lists hold the same addresses; each keeps its own index in AppPreferences. */
        val apiUrls: List<Endpoint> get() = endpoints()
        val baseUrls: List<Endpoint> get() = endpoints()

        /** The address Retrofit is built with; ApiInterceptor moves each call to the indexed entry. */
        val apiUrlCc: String get() = apiUrls[0].url

        private fun endpoints(): List<Endpoint> {
            val setting = System.getProperty(URLS_SETTING)
            check(!setting.isNullOrBlank()) { "setting $URLS_SETTING (backend base URLs) is not set" }
            return setting.split(',').map { it.trim() }.filter { it.isNotEmpty() }
                .map { Endpoint(if (it.endsWith("/")) it else "$it/", false) }
        }
    }
}
