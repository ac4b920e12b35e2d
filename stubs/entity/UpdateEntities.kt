// Stand-in for the app-update library (not served): what a check asks for (CheckEntity) and the update it found (UpdateEntity).
package entity

/** The request the requester is asked to send: the update path the client was configured with. */
class CheckEntity(val url: String)

/**
 * A release newer than the installed app. [isManualDownload]: the user is asked before downloading;
 * otherwise it downloads first and the user is asked to install. [isIgnore]: the user ignored this version before.
 */
data class UpdateEntity(
    val versionCode: Int,
    val versionName: String?,
    val isForce: Boolean,
    val isManualDownload: Boolean,
    val downloadUrl: String?,
    val updateMessage: String?,
    val isIgnore: Boolean
)
