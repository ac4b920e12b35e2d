/*
 * Classifies HTTP method names by exact, case-sensitive string match, so "get" is not treated as
 * GET.
 */
package http

object HttpMethod2 {

    @JvmStatic
    fun permitsRequestBody(method: String): Boolean {
        // Every method except GET and HEAD may carry a body, so DELETE and OPTIONS pass.
        return method != "GET" && method != "HEAD"
    }

    @JvmStatic
    fun requiresRequestBody(method: String): Boolean {
        return (method == "POST"
                || method == "PUT"
                || method == "PATCH"
                || method == "PROPPATCH"
             // WebDAV
                || method == "REPORT")
    }

    fun isPropfind(method: String): Boolean {
        return method == "PROPFIND"
    }

    fun isNotPropfind(method: String): Boolean {
        return method != "PROPFIND"
    }
}
