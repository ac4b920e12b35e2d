/*
 * Shows a web page in a WebView, configured by a serializable WebViewConfig stored in a bundle
 * under "web_view_config", which the Launcher functions build and pass to FragmentContainer. When
 * the view is created, checkBundle reads the config from the arguments or the saved state and
 * finishes the activity if there is none. Otherwise setupViews adds a toolbar refresh button and
 * applies the config's settings, clients and optional cookies before loading the URL. Lifecycle
 * callbacks pass pause, resume and destroy on to the WebView, and a FinishWebViewPageEvent on the
 * main thread closes the activity.
 */
package me.vidu.mobile.ui.fragment.webview

import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebView
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.event.FinishWebViewPageEvent
import me.vidu.mobile.bean.webview.BaseWebViewClient
import me.vidu.mobile.bean.webview.ViduWebViewClient
import me.vidu.mobile.bean.webview.WebViewConfig
import me.vidu.mobile.databinding.FragmentWebViewBinding
import me.vidu.mobile.ui.activity.base.FragmentContainer
import me.vidu.mobile.ui.fragment.base.ToolbarFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import route.RouteConstants

class WebViewFragment : ToolbarFragment() {

    private var webViewBinding: FragmentWebViewBinding? = null
    /**
     * Stays true until the first onResume, so that resume does not reload the URL that
     * setupWebView has just loaded.
     */
    private var firstResume: Boolean = true
    private var config: WebViewConfig? = null

    override fun getLayoutId(): Int = R.layout.fragment_web_view

    override fun getLogTag(): String = "WebViewFragment"

    override fun needsEventBus(): Boolean = true

    /**
     * Must run only after checkBundle has set config, because setupWebView force-unwraps it.
     */
    private fun setupViews() {
        webViewBinding = getBinding() as FragmentWebViewBinding?

        setRightButton(R.mipmap.ic_ref, object : ViewClickListener() {
            override fun onClick(v: View) {
                webViewBinding?.let {
                    it.progressBar.setVisibility(View.VISIBLE)
                    // Starts the bar at 10; only the default chrome client below moves it on and
                    // hides it at 100, so with a custom chrome client the bar stays visible.
                    it.progressBar.setProgress(10)
                    it.webView.reload()
                }
            }
        })

        setupWebView()
    }

    private fun setupWebView() {
        webViewBinding?.let {
            // Local copy shadows the nullable field so the apply block can read a non-null config.
            val config = config!!

            it.webView.apply {
                clearCache(config.isClearCache)
                settings.javaScriptEnabled = config.isEnableJS
                settings.javaScriptCanOpenWindowsAutomatically = true

                // A supplied chrome client fully replaces the default one, so this fragment then
                // updates neither the progress bar nor the toolbar title.
                if (config.chromeClient != null) {
                    webChromeClient = config.chromeClient
                } else {
                    webChromeClient = object : WebChromeClient() {
                        override fun onProgressChanged(view: WebView, newProgress: Int) {
                            webViewBinding?.progressBar?.setProgress(newProgress)
                            if (newProgress == 100) {
                                webViewBinding?.progressBar?.setVisibility(View.GONE)
                            }
                        }

                        override fun onReceivedTitle(view: WebView, title: String) {
                            // Empty titles are skipped, so the toolbar keeps its current title.
                            if (title.length > 0) {
                                setTitle(title)
                            }
                        }
                    }
                }
                webViewClient = config.webViewClient ?: BaseWebViewClient()
                // Routes key events through handleBackKey so that Back walks the WebView history
                // before leaving the page.
                setOnKeyListener(this@WebViewFragment::handleBackKey)

                if (!config.isHardwareAccelerated) {
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
        }

        val config = config!!

        // Cookies are set only for non-external pages; session cookies are removed and flushed
        // first, then each map entry is set on config.url as "key=value", e.g. "token" to "abc"
        // becomes "token=abc".
        if (!config.isExternalLinks) {
            config.cookies?.let {
                CookieManager.getInstance().apply {
                    removeSessionCookies(null)
                    flush()
                    setAcceptCookie(true)
                    it.forEach { (key, value) ->
                        setCookie(config.url, "${key}=${value}")
                    }
                }
            }
        }

        // Throws if the config carries no URL.
        loadUrl(config.url!!)
    }

    /**
     * Consumes only the ACTION_DOWN of Back while the WebView has history; any other key or action
     * returns false and goes to normal handling.
     */
    private fun handleBackKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        if ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (webViewBinding?.webView?.canGoBack() == true) {
                webViewBinding?.webView?.goBack()
                return true
            }
        }
        return false
    }

    private fun checkBundle(bundle: Bundle?): Boolean {
        // Fragment arguments take precedence; the saved state is used only when the arguments hold
        // no config.
        config = arguments?.getSerializable("web_view_config") as WebViewConfig?
        if (config == null && bundle != null) {
            config = bundle.getSerializable("web_view_config") as WebViewConfig?
        }

        if (config == null) {
            finishActivity()
        }

        return config != null
    }

    private fun loadUrl(url: String) {
        logInfo("loadUrl -> $url")
        webViewBinding?.let {
            it.progressBar.setVisibility(View.VISIBLE)
            it.progressBar.setProgress(10)
            it.webView.loadUrl(url)
        }
    }

    override fun onPause() {
        super.onPause()
        webViewBinding?.webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webViewBinding?.webView?.onResume()
        // On every resume after the first, the configured URL is reloaded, but only when the
        // client is a ViduWebViewClient whose isProtocolUrl is true.
        if (firstResume.not()) {
            config?.webViewClient?.let {
                if ((it is ViduWebViewClient) && (it.isProtocolUrl)) {
                    webViewBinding?.webView?.loadUrl(config?.url!!)
                }
            }
        } else {
            firstResume = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        config?.let {
            // Saved under the same key that checkBundle falls back to when the fragment is
            // recreated.
            outState.putSerializable("web_view_config", it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (checkBundle(savedInstanceState)) {
            setupViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER")
    fun receiveFinishWebViewPageEvent(event: FinishWebViewPageEvent) {
        finishActivity()
    }

    override fun onDestroyLifecycle() {
        // The WebView is destroyed before the base class finishes its own teardown.
        webViewBinding?.webView?.destroy()
        super.onDestroyLifecycle()
    }

    companion object Launcher {
        /**
         * Internal page with ViduWebViewClient, JavaScript on, cache kept and no cookies;
         * openWithCookies uses the same options plus the given cookies.
         */
        fun open(context: Context, url: String) {
            openWithOptions(
                context,
                RouteConstants.Fragment.WEB_VIEW,
                url, false, ViduWebViewClient(), true, false, null
            )
        }

        fun openWithCookies(context: Context, url: String, cookies: Map<String, String>?) {
            openWithOptions(
                context,
                RouteConstants.Fragment.WEB_VIEW,
                url, false, ViduWebViewClient(), true, false, cookies
            )
        }

        fun openWithOptions(
            context: Context,
            fragmentPath: String,
            url: String,
            isExternal: Boolean,
            client: BaseWebViewClient,
            enableJS: Boolean,
            clearCache: Boolean,
            cookies: Map<String, String>?
        ) {
            // Builds the config that setupWebView later reads; isExternal set to true skips the
            // cookie setup.
            val config = WebViewConfig().setWebViewClient(client).withCookies(cookies).withEnableJS(enableJS).withExternalLinks(isExternal).withClearCache(clearCache).withUrl(url)
            FragmentContainer.start(context, fragmentPath, SerializableBundle("web_view_config", config))
        }
    }
}
