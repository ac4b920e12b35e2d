/*
 * Describes a linkable account with a type code, display name and connection state.
 */
package me.vidu.mobile.bean.settings

data class ConnectAccount(
    val type: Int = 0,
    val name: String? = null,
    var connected: Boolean = false,
    var providerId: String? = null
) {

    /**
     * Type codes for phone and Google accounts.
     */
    companion object {
        const val ACCOUNT_PHONE = 60
        const val ACCOUNT_GOOGLE = 10
    }

}
