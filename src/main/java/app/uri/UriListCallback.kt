/*
 * Declares a callback that receives a list of URIs together with a mutable list of names.
 */
package app.uri

import android.net.Uri

interface UriListCallback {
    fun onResult(uriList: List<Uri>, nameList: MutableList<String>)
}
