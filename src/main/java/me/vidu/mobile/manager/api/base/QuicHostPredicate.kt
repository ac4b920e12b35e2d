/*
 * Request filter that accepts a request only when its tag equals the string "supportQuic", logging
 * the host, the port and the decision each time.
 */
package me.vidu.mobile.manager.api.base

import network.RequestFilter
import okhttp3.Request
import app.logger.LogManager

class QuicHostPredicate : RequestFilter {

    override fun accept(request: Request): Boolean {
        val supportQuic = request.tag() == "supportQuic"

        LogManager.info("RetrofitFactory", "host(${request.url.host}) port(${request.url.port}) supportQuic($supportQuic)")

        return supportQuic
    }

}
