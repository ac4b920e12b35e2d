// Stand-in for the app-update library (not served): the release a parser reads out of the server's answer.
package updateentity

/** Setter-style bean; an empty one (version code 0) means the server offers no release. */
class UpdateInfoResult {
    private var code = 0
    private var name: String? = null
    private var force = false
    private var manual = false
    private var url: String? = null
    private var message: String? = null

    fun setVersionCode(versionCode: Int) { code = versionCode }
    fun setVersionName(versionName: String?) { name = versionName }
    fun setForceUpdate(forceUpdate: Boolean) { force = forceUpdate }
    fun setManualDownload(manualDownload: Boolean) { manual = manualDownload }
    fun setDownloadUrl(downloadUrl: String?) { url = downloadUrl }
    fun setUpdateMessage(updateMessage: String?) { message = updateMessage }

    fun getVersionCode() = code
    fun getVersionName() = name
    fun isForceUpdate() = force
    fun isManualDownload() = manual
    fun getDownloadUrl() = url
    fun getUpdateMessage() = message
}
