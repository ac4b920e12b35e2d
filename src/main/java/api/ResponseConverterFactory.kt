package api

import android.os.Handler
import android.os.Looper
import app.account.AccountManager
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import me.vidu.mobile.bean.api.ServerResult
import me.vidu.mobile.bean.exception.ServerException
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Reads the backend's envelope into ServerResult<T>. An envelope whose code is not ServerResult.SUCCESS
 * becomes a ServerException carrying code, msg and extra, so it reaches the subscriber's error path; an
 * answer that the token is no longer valid also shows the login-expired screen (AccountManager.showLoginExpired).
 */
class ResponseConverterFactory : Converter.Factory() {
    private val gson = Gson()

    override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        val raw = if (type is ParameterizedType) type.rawType else type
        if (raw != ServerResult::class.java) {
            return null
        }
        return Converter<ResponseBody, ServerResult<*>> { body ->
            val result = body.use { gson.fromJson<ServerResult<*>>(it.string(), type) }
                ?: throw ServerException(-1, "empty response", null)
            if (!result.isSuccess) {
                // The token is no longer valid (signed in elsewhere, or ended): the account's session ends here.
                if (result.code == ServerResult.TOKEN_INVALID) Handler(Looper.getMainLooper()).post { AccountManager.showLoginExpired() }
                throw ServerException(result.code, result.msg, result.extra)
            }
            result
        }
    }
}
