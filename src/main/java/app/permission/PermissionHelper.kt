/*
 * Requests runtime permissions from an Activity, a support Fragment or, on API 23 and above, a
 * framework Fragment, and checks or sorts their results. Request and result handling first
 * validate the host with checkCaller. Result handling splits permissions into granted and denied
 * lists and hands both to the host when it implements PermissionCallbacks.
 */
package app.permission

import android.app.Activity
import android.app.Fragment as AppFragment
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import me.vidu.mobile.utils.permission.PermissionCallbacks

object PermissionHelper {

    private fun checkCaller(host: Any) {
        val isActivity = host is Activity
        val isSupportFragment = host is Fragment
        val isAppFragment = host is AppFragment
        val isMinSdk23 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
        // A framework Fragment below API 23 fails the require with the SDK message; any other
        // unsupported host gets the generic message.
        if (!isSupportFragment && !isActivity && (!isAppFragment || !isMinSdk23)) {
            require(!isAppFragment) { "Target SDK needs to be greater than 23 if caller is android.app.Fragment" }
            throw IllegalArgumentException("Caller must be an Activity or a Fragment.")
        }
    }

    fun requestPermissions2(host: Any, requestCode: Int, perms: Array<String>) {
        checkCaller(host)
        if (host is Activity) {
            ActivityCompat.requestPermissions(host, perms, requestCode)
        } else if (host is Fragment) {
            host.requestPermissions(perms, requestCode)
        } else if (host is AppFragment && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            host.requestPermissions(perms, requestCode)
        }
    }

    fun hasPermissions(context: Context?, perms: Array<String>): Boolean {
        // Below API 23 permissions are granted at install, so this reports true without checking;
        // an empty array also yields true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true
        }
        for (perm in perms) {
            // A null context throws here only when there is at least one permission to check.
            if (ContextCompat.checkSelfPermission(context!!, perm) == PackageManager.PERMISSION_GRANTED) continue
            return false
        }
        return true
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, host: Any) {
        PermissionHelper.checkCaller(host)
        val granted = mutableListOf<String>()
        val denied = mutableListOf<String>()
        // grantResults is read by the same index, so it must be at least as long as permissions.
        for (i in permissions.indices) {
            val perm = permissions[i]
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm)
            } else {
                denied.add(perm)
            }
        }
        if (host is PermissionCallbacks) {
            // Both callbacks fire on every result, even when one list is empty.
            host.onPermissionsGranted(requestCode, granted)
            host.onPermissionsDenied(requestCode, denied)
        }
    }
}
