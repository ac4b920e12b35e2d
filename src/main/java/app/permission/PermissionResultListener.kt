package app.permission

/**
 * Reports permission names split into granted and denied groups.
 */
interface PermissionResultListener {
    fun onGranted(permission: MutableList<String>)

    fun onDenied(permission: MutableList<String>)
}
