package util

/** Header lookups for com.vk.knet.core.http.HttpRequest. */
object HeaderUtils {
    /** The values of [header], matched case-insensitively; empty if absent. */
    fun getHeaderValues(headers: Map<String, List<String>>, header: String): List<String> =
        headers.entries.filter { it.key.equals(header, ignoreCase = true) }.flatMap { it.value }

    /** A header value split at commas into its values. */
    fun toValues(value: String): List<String> = value.split(',').map { it.trim() }.filter { it.isNotEmpty() }
}
