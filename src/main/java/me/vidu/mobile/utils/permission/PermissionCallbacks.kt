/*
 * Adds granted and denied notifications, each carrying its request code and permission list, to
 * the platform permission-result callback.
 */
package me.vidu.mobile.utils.permission

import androidx.core.app.ActivityCompat

/**
 *Description: 权限请求回调
 */
interface PermissionCallbacks : ActivityCompat.OnRequestPermissionsResultCallback {
    fun onPermissionsGranted(requestCode: Int, perms: List<String>)
    fun onPermissionsDenied(requestCode: Int, perms: List<String>)
}
