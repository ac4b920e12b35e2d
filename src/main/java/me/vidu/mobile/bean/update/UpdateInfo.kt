/*
 * Holds the details of one available update: a download url, a store url, a message, a target
 * versionCode, force and auto-download flags, and an updateType code. The only updateType value
 * named here is UPDATE_FROM_APP (10).
 */
package me.vidu.mobile.bean.update

class UpdateInfo {
    var url: String? = null
    var updateMessage: String? = null
    var versionCode: Int = 0
    var forceUpdate: Boolean = false

    /**
     * 10: [UPDATE_FROM_APP]
     */
    var updateType: Int = 0
    var storeUrl: String? = null
    var autoDownload: Boolean = false

    override fun toString(): String {
        return "UpdateInfo(url=$url, updateMessage=$updateMessage, versionCode=$versionCode, " +
                "forceUpdate=$forceUpdate, updateType=$updateType, storeUrl=$storeUrl, autoDownload=$autoDownload)"
    }

    companion object {
        const val UPDATE_FROM_APP = 10
    }
}
