/*
 * Wraps a nullable list of HomeUser entries, null by default.
 */
package me.vidu.mobile.bean.user

data class Users(
    var list: List<HomeUser>? = null
)
