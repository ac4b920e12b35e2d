/*
 * Wraps a nullable list of linked accounts, each a provider code and id.
 */
package me.vidu.mobile.bean.settings

data class ConnectAccountList(
    var bindList: List<Account>? = null
)
