package json

import com.google.gson.Gson
import java.lang.reflect.Type

/** Gson in one place. fromJson gives null for null, empty or malformed input instead of throwing. */
object JsonUtils {

    private val gson = Gson()

    fun <T> fromJson(json: String?, clazz: Class<T>): T? = fromJson(json, clazz as Type)

    fun <T> fromJson(json: String?, type: Type): T? {
        if (json.isNullOrEmpty()) return null
        return try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }
    }

    fun toJson(obj: Any?): String = gson.toJson(obj)

    /** The body the update client's parser reads (UpdateInitializer.UpdateInfoParser): the check result as JSON. */
    fun toUpdateEntity(result: Any?): String = toJson(result)
}
