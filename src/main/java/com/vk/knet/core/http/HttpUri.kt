package com.vk.knet.core.http

import java.net.URI

/** The parsed url of an [HttpRequest]. */
class HttpUri(val scheme: String?, val host: String?, val path: String?) {
    companion object {
        fun parse(url: String): HttpUri = URI(url).let { HttpUri(it.scheme, it.host, it.path) }
    }
}
