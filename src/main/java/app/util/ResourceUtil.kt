/*
 * Looks up resource ids by name through reflection on the generated R classes. getField needs the
 * exact field name, and getInt(null) reads it because the fields are static. Any failure, such as
 * an unknown name, is logged and yields 0, which Android treats as no resource.
 */
package app.util

import app.logger.LogManager
import me.vidu.mobile.R

object ResourceUtil {
    fun getDrawableId2(drawableName: String): Int {
        return try {
            val field = R.drawable::class.java.getField(drawableName)
            field.getInt(null)
        } catch (e: Exception) {
            LogManager.error("ResourceUtil", "getDrawableId($drawableName) failed -> ${e.message}")
            0
        }
    }

    fun getStringId2(stringName: String): Int {
        return try {
            val field = R.string::class.java.getField(stringName)
            field.getInt(null)
        } catch (e: Exception) {
            LogManager.error("ResourceUtil", "getStringId($stringName) failed -> ${e.message}")
            0
        }
    }

    fun getViewId2(viewName: String): Int {
        return try {
            val field = R.id::class.java.getField(viewName)
            field.getInt(null)
        } catch (e: Exception) {
            LogManager.error("ResourceUtil", "getViewId($viewName) failed -> ${e.message}")
            0
        }
    }
}
