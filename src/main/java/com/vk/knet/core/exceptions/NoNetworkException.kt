/*
 * Separate IOException subtype, taking an optional message, with a fixed serialization id.
 */
package com.vk.knet.core.exceptions

import java.io.IOException

class NoNetworkException: IOException {
    constructor(): super()
    constructor(msg: String): super(msg)

    companion object {
        private const val serialVersionUID = -2672967292775982735L
    }
}
