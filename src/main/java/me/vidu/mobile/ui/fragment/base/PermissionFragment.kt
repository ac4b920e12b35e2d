/*
 * Requests runtime permissions and reports the outcome through one stored
 * PermissionResultListener. If the permissions are already held, it answers at once. Otherwise the
 * listener is kept until PermissionHelper routes the system result back to onPermissionsGranted or
 * onPermissionsDenied.
 */
package me.vidu.mobile.ui.fragment.base

import me.vidu.mobile.utils.permission.PermissionCallbacks
import app.permission.PermissionHelper
import app.permission.PermissionResultListener

open class PermissionFragment : BaseFragment(), PermissionCallbacks {

    /**
     *  请求权限时传入的参数，回调时候用到
     */
    private var permissions: Array<String>? = null

    /**
     * 权限回调接口
     */
    private var callback: PermissionResultListener? = null

    fun requestPermissions(permissions: Array<String>, requestCode: Int, callback: PermissionResultListener?) {
        // When every permission is already held, onGranted is called synchronously and nothing is
        // stored.
        if (PermissionHelper.hasPermissions(requireContext(), permissions)) {
            // 有权限，直接调用回调方法返回成功
            callback?.onGranted(permissions.toList())
            return
        }
        // 保存权限回调接口
        this.permissions = permissions
        // Only one pending request is kept; a new request replaces the earlier listener and
        // permission array.
        this.callback = callback
        // 没有授予过，发起权限申请
        PermissionHelper.requestPermissions2(this, requestCode, permissions)
    }

    /**
     *  权限被拒绝
     */
    override fun onPermissionsDenied(requestCode: Int, permissions: List<String>) {
        // An empty list produces no callback and no log.
        if (permissions.isNotEmpty()) {
            logInfo("onPermissionsDenied -> requestCode($requestCode) perms($permissions)")
            callback?.onDenied(permissions)
        }
    }

    /**
     *  权限通过
     */
    override fun onPermissionsGranted(requestCode: Int, permissions: List<String>) {
        if (permissions.isNotEmpty()) {
            logInfo("onPermissionsGranted -> requestCode($requestCode) perms($permissions)")
            // onGranted fires only when the granted list is as long as the requested array;
            // requesting two and having one granted gives no onGranted call from here.
            if (this.permissions?.size == permissions.size) {
                callback?.onGranted(permissions)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes this fragment as the PermissionCallbacks receiver, so the helper's dispatch ends
        // in the two methods above.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun getLogTag(): String = "PermissionFragment"

    companion object
}
