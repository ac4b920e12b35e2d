/*
 * Wraps the result of an update check; updateInfo defaults to null until it is filled in.
 */
package me.vidu.mobile.bean.update

data class CheckUpdateResult(
    var updateInfo: UpdateInfo? = null
)
