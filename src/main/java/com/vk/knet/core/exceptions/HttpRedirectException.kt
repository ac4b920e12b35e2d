/*
 * IOException subtype, created with or without a message, with a fixed serialization id.
 */
package com.vk.knet.core.exceptions

import java.io.IOException

class HttpRedirectException : IOException {
    constructor() : super()

    constructor(msg: String) : super(msg)

    companion object {
        private const val serialVersionUID = 4959024491234703859L
    }
}
