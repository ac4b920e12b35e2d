// Stands for Retrofit's converter-scalars 2.9 (not served): String and boxed primitive bodies.
package retrofit2.converter.scalars

import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

class ScalarsConverterFactory private constructor() : Converter.Factory() {
    private val parsers: Map<Type, (String) -> Any> = mapOf(
        String::class.java to { s: String -> s },
        java.lang.Boolean::class.java to { s: String -> s.toBoolean() }, java.lang.Boolean.TYPE to { s: String -> s.toBoolean() },
        java.lang.Integer::class.java to { s: String -> s.toInt() }, Integer.TYPE to { s: String -> s.toInt() },
        java.lang.Long::class.java to { s: String -> s.toLong() }, java.lang.Long.TYPE to { s: String -> s.toLong() },
        java.lang.Double::class.java to { s: String -> s.toDouble() }, java.lang.Double.TYPE to { s: String -> s.toDouble() },
    )

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<out Annotation>, methodAnnotations: Array<out Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
        if (type in parsers) Converter<Any, RequestBody> { it.toString().toRequestBody("text/plain; charset=UTF-8".toMediaType()) } else null

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        parsers[type]?.let { parse -> Converter<ResponseBody, Any> { body -> body.use { parse(it.string()) } } }

    companion object {
        @JvmStatic
        fun create() = ScalarsConverterFactory()
    }
}
