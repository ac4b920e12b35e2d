/*
 * A WebChromeClient that adds only Java serialization, so WebViewConfig can hold it.
 */
package me.vidu.mobile.bean.webview

import android.webkit.WebChromeClient

import java.io.Serializable

class BaseWebChromeClient : WebChromeClient(), Serializable
