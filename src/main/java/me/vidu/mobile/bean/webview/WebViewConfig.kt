/*
 * Serializable settings for a WebView page: target URL, cookies, JavaScript, cache clearing,
 * external links, back arrow, hardware acceleration and the client objects to install. The with-
 * methods and setWebViewClient assign one field on this same instance and return it, so calls can
 * be chained. All settings are mutable and are kept as given, with no checks.
 */
package me.vidu.mobile.bean.webview

import java.io.Serializable

class WebViewConfig : Serializable {

    var url: String? = null

    var cookies: Map<String, String>? = null

    var isExternalLinks: Boolean = false

    var isEnableJS: Boolean = true

    var isClearCache: Boolean = false

    var isShowBackArrow: Boolean = false

    var chromeClient: BaseWebChromeClient? = null
        private set

    /**
     * Writable only through setWebViewClient below, because the property setter is private.
     */
    var webViewClient: BaseWebViewClient? = null
        private set

    var isHardwareAccelerated: Boolean = true

    fun withEnableJS(b: Boolean): WebViewConfig {
        this.isEnableJS = b
        return this
    }

    fun withClearCache(clearCache: Boolean): WebViewConfig {
        this.isClearCache = clearCache
        return this
    }

    fun withExternalLinks(b: Boolean): WebViewConfig {
        this.isExternalLinks = b
        return this
    }
    fun withCookies(cookies: Map<String, String>?):WebViewConfig
    {
        this.cookies=cookies
        return this
    }

    fun withUrl(url: String?): WebViewConfig {
        this.url = url
        return this
    }

    fun setWebViewClient(webViewClient: BaseWebViewClient?): WebViewConfig {
        this.webViewClient = webViewClient
        return this
    }

    override fun toString(): String {
        return "WebViewConfig(url=$url, cookies=$cookies, isEnableJS=$isEnableJS, isExternalLinks=$isExternalLinks, isClearCache=$isClearCache, isShowBackArrow=$isShowBackArrow, chromeClient=$chromeClient, webViewClient=$webViewClient, isHardwareAccelerated=$isHardwareAccelerated)"
    }

    companion object {
        /**
         * Fixes the stream version, so serialized configs stay readable across rebuilds. Changing
         * it makes previously serialized instances fail to deserialize.
         */
        private const val serialVersionUID = -21L
    }
}
