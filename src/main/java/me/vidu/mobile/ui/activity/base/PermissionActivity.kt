/*
 * Gives subclasses one entry point, checkAndRequestPermissions, that reports a permission outcome
 * to a PermissionResultListener. Permissions that are already held call onGranted at once.
 * Otherwise the array and listener are stored and PermissionHelper asks the user. The system
 * result is forwarded to PermissionHelper, with this activity as the PermissionCallbacks receiver.
 */
package me.vidu.mobile.ui.activity.base

import me.vidu.mobile.utils.permission.PermissionCallbacks
import app.permission.PermissionHelper
import app.permission.PermissionResultListener

/**
 * desc   : BaseActivity 子类，用于提供页面权限请求的入口
 *
 */
open class PermissionActivity : BaseActivity(), PermissionCallbacks {

    companion object

    /**
     * Only one pending request is tracked, and a new request overwrites both fields.
     */
    private var permissions: Array<String>? = null
    private var callback: PermissionResultListener? = null

    fun checkAndRequestPermissions(
        permissions: Array<String>,
        requestCode: Int,
        callback: PermissionResultListener?
    ) {
        if (PermissionHelper.hasPermissions(this, permissions)) {
            callback?.onGranted(permissions.toList())
        } else {
            this.permissions = permissions
            this.callback = callback
            PermissionHelper.requestPermissions2(this, requestCode, permissions)
        }
    }

    // ================================
    // *            Override            *
    // ================================
    override fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {
        if (permissions.isNotEmpty()) {
            logInfo("onPermissionsDenied -> requestCode($requestCode) permissions($permissions)")

            callback?.onDenied(permissions)
        }
    }

    override fun onPermissionsGranted(requestCode: Int, permissions: List<String>) {
        if (permissions.isNotEmpty()) {
            logInfo("onPermissionsGranted -> requestCode($requestCode) permissions($permissions)")

            // Example: three permissions are requested and two are granted, so 2 ≠ 3 and onGranted
            // is skipped; only a full grant reaches onGranted.
            if (this.permissions != null && this.permissions!!.size == permissions.size) {
                callback?.onGranted(permissions)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override val logTag: String
        get() = "PermissionActivity"
}
