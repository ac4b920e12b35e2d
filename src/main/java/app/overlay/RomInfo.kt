/*
 * Detects the vendor ROM and its version from build fields and system properties, and checks app
 * ops through AppOpsManager. System properties are read by running the getprop command and taking
 * the first line of its output, so each detection call starts a process. Every reader turns a
 * failure into a fixed fallback instead of throwing: null, false, 4.0 or -1.
 */
package app.overlay

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import app.logger.LogManager
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

object RomInfo {
    /**
     * Returns null when exec or reading fails. Callers test for both null and an empty line, since
     * an unset property can come back either way.
     */
    private fun getSystemProperty2(propName: String): String? {
        var input: BufferedReader? = null
        return try {
            val p = Runtime.getRuntime().exec("getprop $propName")
            input = BufferedReader(InputStreamReader(p.inputStream), 1024)
            val line = input.readLine()
            input.close()
            line
        } catch (ex: Exception) {
            LogManager.error("RomUtil", "getSystemProperty($propName) failed -> ${ex.message}")
            null
        } finally {
            try {
                input?.close()
            } catch (ignored: Exception) {
            }
        }
    }

    /**
     * Calls the hidden checkOp(int, int, String) by reflection and counts only mode 0,
     * AppOpsManager.MODE_ALLOWED, as granted. Any reflection or invocation error gives false.
     */
    fun checkOp2(context: Context, op: Int): Boolean {
        val manager = context.getSystemService("appops") as AppOpsManager
        return try {
            val method = AppOpsManager::class.java.getDeclaredMethod("checkOp", Integer.TYPE, Integer.TYPE, String::class.java)
            method.invoke(manager, op, Binder.getCallingUid(), context.packageName) as Int == 0
        } catch (ex: Exception) {
            LogManager.error("RomUtil", "checkOp($op) failed -> ${ex.message}")
            false
        }
    }

    /**
     * Parses the text after the first underscore, so "X_4.1" gives 4.1. With no underscore,
     * indexOf returns -1, so the whole string is parsed. An unset property or an unparsable value
     * gives 4.0.
     */
    fun getEmuiVersion(): Double {
        return try {
            val version = getSystemProperty2("ro.build.version.emui")
            if (version == null || version.isEmpty()) 4.0 else version.substring(version.indexOf("_") + 1).toDouble()
        } catch (e: Exception) {
            LogManager.error("RomUtil", "getEmuiVersion failed -> ${e.message}")
            4.0
        }
    }

    /**
     * Drops the first character and parses the rest as an Int, so "V12" gives 12. An unset
     * property or an unparsable rest gives -1.
     */
    fun getMiuiVersion(): Int {
        val version = getSystemProperty2("ro.miui.ui.version.name").takeUnless { it.isNullOrEmpty() } ?: return -1
        return try {
            version.substring(1).toInt()
        } catch (e: Exception) {
            LogManager.error("RomUtil", "getMiUiVersion failed -> ${e.message}")
            -1
        }
    }

    /**
     * Manufacturer matching here and in isHuaweiDevice is case-sensitive, unlike isFlymeDevice,
     * which lowercases the display id first.
     */
    fun isQihooDevice(): Boolean {
        val manufacturer = Build.MANUFACTURER
        return manufacturer.contains("QiKU") || manufacturer.contains("360")
    }

    fun isHuaweiDevice(): Boolean = Build.MANUFACTURER.contains("HUAWEI")

    fun isFlymeDevice(): Boolean {
        val displayId = getSystemProperty2("ro.build.display.id")
        return if (displayId.isNullOrEmpty()) false else displayId.lowercase(Locale.getDefault()).contains("flyme")
    }

    fun isMiuiDevice(): Boolean = getSystemProperty2("ro.miui.ui.version.name").isNullOrEmpty().not()
}
