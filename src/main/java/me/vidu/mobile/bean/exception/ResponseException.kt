/*
 * Exception carrying an error code, a message, a toast flag and optional extra error details. The
 * constructor chosen decides whether the toast flag is set explicitly or defaults to true.
 */
package me.vidu.mobile.bean.exception

import me.vidu.mobile.bean.api.ApiErrorExtra

class ResponseException : Exception {
    var code: Int = 0
    override var message: String? = null
    var isToast: Boolean = false
    /**
     * Private and without a getter, so it is visible only through toString.
     */
    private var errorExtra: ApiErrorExtra? = null

    constructor(code: Int, message: String?) {
        this.code = code
        this.message = message
        // Only the two-argument form turns toasting on by default.
        isToast = true
    }

    constructor(code: Int, message: String?, isToast: Boolean) {
        this.code = code
        this.message = message
        this.isToast = isToast
    }

    constructor(code: Int, message: String, errorExtra: ApiErrorExtra?, isToast: Boolean) {
        this.code = code
        this.message = message
        this.errorExtra = errorExtra
        this.isToast = isToast
    }

    override fun toString(): String {
        return "ResponseException(code=$code, message='$message', isToast=$isToast, errorExtra=$errorExtra)"
    }

}
