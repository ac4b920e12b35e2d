/*
 * Routes navigation inside the WebView three ways: URLs starting with the browser flag open in an
 * external browser, those starting with the hinow flag go to ProtocolUtil, and the rest load in
 * the same WebView. After each page finishes, injected JavaScript rewrites anchors whose
 * data-target equals the browser flag without its colon. Each such href gets that colon-less text
 * prepended, and its target becomes _self. isProtocolUrl records whether the latest intercepted
 * URL took the hinow branch.
 */
package me.vidu.mobile.bean.webview

import android.webkit.WebView

import app.util.IntentUtil
import app.util.ProtocolUtil

import app.logger.LogManager

class ViduWebViewClient : BaseWebViewClient() {

    companion object {
        private const val BROWSER_FLAG = "browser:"
        private const val HINOW_FLAG = "hinow:"
        private const val TAG = "ViduWebViewClient"
    }

    /**
     * Readable from outside but written only by shouldOverrideUrlLoading. It is reset to false on
     * every non-hinow URL.
     */
    var isProtocolUrl = false
        private set

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Both interpolations strip the colon, so "browser:" becomes "browser" in the attribute
        // test and in the text prepended to each matched href.
        view.loadUrl(
            "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {" +
                    "var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = " +
                    "link.getAttribute('data-target'); if (target && target == '${
                        BROWSER_FLAG.replace(
                            ":",
                            ""
                        )
                    }') {" +
                    "link.href = '${BROWSER_FLAG.replace(":", "")}'+link.href;link.setAttribute('target','_self');}}}"
        );
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        LogManager.info(TAG, "shouldOverrideUrlLoading -> $url")
        val openTarget = url
        if (openTarget.startsWith(BROWSER_FLAG)) {
            // url : browser:https://xxx
            isProtocolUrl = false
            IntentUtil.openBrowser(
                view.context,
                openTarget.replace(BROWSER_FLAG, "")
            )
        } else if (openTarget.startsWith(HINOW_FLAG)) {
            isProtocolUrl = true
            ProtocolUtil.handleProtocol(view.context, openTarget)
        } else {
            isProtocolUrl = false
            view.loadUrl(openTarget)
        }
        // Returning true for every URL means the WebView never navigates on its own, which is why
        // the last branch calls loadUrl itself.
        return true
    }
}
