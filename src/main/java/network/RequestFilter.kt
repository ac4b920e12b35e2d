/*
 * Decides for each request whether KnetInterceptor routes it through Knet.
 */
package network

import okhttp3.Request

interface RequestFilter {
    fun accept(networkRequest: Request): Boolean
}
