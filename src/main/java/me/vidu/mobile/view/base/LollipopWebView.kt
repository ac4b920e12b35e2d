/*
 * A WebView whose three-argument constructor wraps the context in a ContextThemeWrapper on API
 * levels below M. The other two constructors pass the context straight through.
 */
package me.vidu.mobile.view.base

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebView
import androidx.appcompat.view.ContextThemeWrapper

class LollipopWebView : WebView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) ContextThemeWrapper(
            context,
            context.theme
        ) else
            context, attrs, defStyleAttr
    ) {
    }
}
