/*
 * Signs outgoing OkHttp requests and rewrites successful responses, using a token passed with each
 * call. intercept builds the signed request through prepareRequest, sends it with chain.proceed
 * and hands the response to logResponse. POST requests go through signRequest, which gathers form
 * or multipart fields, and requests with any other method are signed with no fields. signParams
 * adds a millisecond timestamp and hashes the sorted field string with the token. rebuildRequest
 * then appends only _ts and _sign as URL query parameters and keeps the body. The class keeps no
 * state between calls.
 */
package app.network

import app.crypto.MD5
import app.crypto.RC4
import app.logger.LogManager
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.IOException
import okio.Buffer

/**
 * 请求签名拦截器
 */
class RequestSigner {

    @Throws(IOException::class)
    fun intercept(token: String, request: Request, is_list: Boolean, chain: Interceptor.Chain): Response {
        return logResponse(request.url.toString(), token, chain.proceed(prepareRequest(token, request)))
    }

    /**
     * 计算签名，其他参数不变
     */
    private fun signRequest(url: String, token: String, builder: Request.Builder, request: Request): Request {
        val body = request.body
        if (body is FormBody) {
            // 1. 所有参数按字母排序
            val params = HashMap<String, String>()
            // Fields are copied into a map, so a form name that appears twice keeps only its last
            // value; sorting happens later in signParams.
            var i = 0
            val size = body.size
            while (i < size) {
                val key = body.name(i)
                val value = body.value(i)
                params[key] = value
                i++
            }
            // 2. 签名 && 返回参数
            return rebuildRequest(null, builder, request,  signParams(url, token, params))
        } else if (body is MultipartBody) {
            /**
             * 1. 所有参数按字母排序
             * 2. 忽略file参数、fileBase64参数
             */
            val params = HashMap<String, String>()
            // Every part, whether or not it is signed, is copied unchanged into this new multipart
            // body, which then replaces the original.
            val tmpBuilder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
            for (part in body.parts) {
                val headers = part.headers
                if (headers != null) {
                    var i = 0
                    val size = headers.names().size
                    while (i < size) {
                        val header = headers.value(i)
                        // A header value starting with form-data; name= is reduced to the field
                        // name: form-data; name="age" becomes age once the prefix and the quotes
                        // are stripped. The part body is then read as text through bodyToString.
                        if (header.startsWith("form-data; name=")) {
                            var name = header.replace("form-data; name=", "")
                            name = Regex("\"").replace(name, "")
                            // Parts whose reduced header ends with file; filename= are left out of
                            // the signature; the keys file and fileBase64 are also dropped later
                            // in signParams.
                            if (!name.endsWith("file; filename=")) {
                                params[name] = bodyToString(part.body)
                            }
                        }
                        i++
                    }
                }

                tmpBuilder.addPart(part)
            }
            // 2. 签名 && 返回参数
            return rebuildRequest(tmpBuilder.build(), builder, request, signParams(url, token, params))
        } else {
            return request
        }
    }

    /**
     * 根据signParams()签名结果，重建RequestBody
     */
    private fun rebuildRequest (requestBody: RequestBody?, builder: Request.Builder, request: Request, params: Map<String, String>): Request {
        // Scheme, host, path and the existing query are kept. Each entry of params is appended as
        // an extra query parameter, so a key already present in the URL would appear twice.
        val httpUrlBuilder = request.url.newBuilder()
                .scheme(request.url.scheme)
                .host(request.url.host)
        for (key in params.keys) {
            httpUrlBuilder.addQueryParameter(key, params[key])
        }
        // A non-null requestBody replaces the body; otherwise the original body is reused with the
        // same method, and for a GET that body may be null.
        builder.method(request.method, if (requestBody != null) requestBody else request.body)
                .url(httpUrlBuilder.build())
        return builder.build()
    }

    /**
     * 签名
     */
    private fun signParams(url: String, token: String, params: MutableMap<String, String>): Map<String, String> {
        //1. 时间戳
        val timeStamp = System.currentTimeMillis().toString()

        //2. 签名参数排序
        params["_ts"] = timeStamp
        // The caller's map gains _ts first. Keys then sort by character code, so _ts comes before
        // lowercase keys: fields age=3 and nick=x give _ts=<ts>&age=3&nick=x once the trailing &
        // is removed. Because _ts is always present, the string is never empty before that
        // deletion.
        val sorted = params.toList().sortedBy { it.first }.toMap()
        val builder = StringBuilder()
        val iterator: Iterator<String> = sorted.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            // Empty keys and the keys fileBase64 and file are skipped, so their values never reach
            // the hash.
            if (key.isNotEmpty() && key != "fileBase64" && key != "file") builder.append(key).append("=").append(sorted[key]).append("&")
        }
        var params_sign = builder.deleteCharAt(builder.length - 1).toString()
        LogManager.debug("JavaApiEngine", "[$url] request params:$params_sign")

        //3. 生成签名字符串  参数字符串 + 私钥token，运行MD5加密10次
        for (i in 0..9) {
            // The first round hashes the field string with the token appended, and each later
            // round hashes the previous digest with the token appended.
            params_sign = MD5.md5(params_sign + token)
        }

        // 只返回时间戳和签名
        if (params.size == 1) {
            // With no field besides _ts, as for every non-POST request, the input map itself gains
            // _sign and is returned; otherwise a fresh map is built. Either way the result holds
            // exactly _ts and _sign.
            params["_sign"] = params_sign
        } else {
            return HashMap<String, String>().apply {
                put("_ts", timeStamp)
                put("_sign", params_sign)
            }
        }
        return params
    }

    private fun prepareRequest(token: String, request: Request): Request {
        // The full URL string is taken before signing and is used only in the debug log line.
        val url = request.url.toString()
        // Only an exact uppercase POST goes to body signing; any other method gets an empty field
        // set, so its body never enters the signature.
        return if ("POST" == request.method) {
            signRequest(url, token, request.newBuilder(), request)
        } else {
            // 设置url签名参数
            rebuildRequest(null, request.newBuilder(), request, signParams(url, token, HashMap<String, String>()))
        }
    }

    /**
     * Writes the body into an Okio buffer and reads it back as UTF-8. On IOException the literal
     * text did not work is returned, and that text is what gets signed.
     */
    private fun bodyToString(requestBody: RequestBody): String {
        var content: String
        try {
            val requestBuffer = Buffer()
            requestBody.writeTo(requestBuffer)
            content = requestBuffer.readUtf8()
        } catch (e: IOException) {
            content = "did not work"
            LogManager.error("JavaApiEngine", "bodyToString failed -> ${e.message}")
        }

        return content
    }

    @Throws(IOException::class)
    private fun logResponse(url: String, token: String, response: Response): Response {
        // Only a successful response with a body is transformed. A body can be read only once, so
        // its text is captured and the old body closed. A new body is then built from the
        // transformed text with the original content type. Failed responses and responses without
        // a body pass through untouched.
        if (response.isSuccessful) {
            val body = response.body
            if (body != null) {
                val decodeCipherText = RC4.encry_RC4_string(body.string(), token)
                body.close()
                LogManager.debug("JavaApiEngine", "[$url] response result: $decodeCipherText")
                return response.newBuilder().body(decodeCipherText.toResponseBody(body.contentType())).build()
            }
        }
        return response
    }

    companion object
}
