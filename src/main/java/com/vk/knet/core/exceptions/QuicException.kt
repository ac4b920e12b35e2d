/*
 * ProtocolException subtype, created with or without a message, with a fixed serialization id.
 */
package com.vk.knet.core.exceptions

import java.net.ProtocolException

class QuicException : ProtocolException {
    constructor() : super()

    constructor(msg: String) : super(msg)

    companion object {
        private const val serialVersionUID = 2046440272033359428L
    }
}
