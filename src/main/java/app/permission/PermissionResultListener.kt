/*
 * Declares callbacks that receive the granted and the denied permissions as separate lists.
 */
package app.permission

interface PermissionResultListener {
    fun onGranted(permission: List<String>)

    fun onDenied(permission: List<String>)
}
