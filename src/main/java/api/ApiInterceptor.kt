package api

import app.account.AccountManager
import app.network.RequestSigner
import app.prefs.AppPreferences
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Moves each call to the current entry of the api list, or of the base list for calls marked
 * "host:base"; adds the userId/token headers; signs it with RequestSigner (which also decodes the
 * answer). When the entry cannot be reached, ApiClient advances that list's index and the error goes on.
 */
class ApiInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()
        val base = original.header(HOST) == "base"
        val urls = if (base) ApiEndpoints.Urls.baseUrls else ApiEndpoints.Urls.apiUrls
        val index = if (base) AppPreferences.getBaseUrlIndex() else AppPreferences.getApiUrlIndex()
        // A stored index beyond the list (the list changed) falls back to the first entry.
        val endpoint = urls[if (index in urls.indices) index else 0]
        val target = endpoint.url.toHttpUrl()
        val credential = AccountManager.loginCredential
        val request = original.newBuilder()
            .removeHeader(HOST)
            .url(original.url.newBuilder().scheme(target.scheme).host(target.host).port(target.port).build())
            .header("userId", credential.uid)
            .header("token", credential.token)
            .tag(if (endpoint.supportQuic) "supportQuic" else null)
            .build()
        try {
            return RequestSigner().intercept(credential.token, request, false, chain)
        } catch (e: IOException) {
            val url = request.url
            if (base) {
                ApiClient.switchBaseUrl(url.host, url.encodedPath, e.message ?: "", true)
            } else {
                ApiClient.switchApiUrl(url.host, url.encodedPath, e.message ?: "", true)
            }
            throw e
        }
    }

    companion object {
        private const val HOST = "host"
    }
}
