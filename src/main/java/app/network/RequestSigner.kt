package app.network

import app.crypto.MD5
import app.crypto.RC4
import app.logger.LogManager
import net.jalvovia.a0_2
import net.jalvovia.b0_2
import net.jalvovia.r_2
import net.jalvovia.u_2
import net.jalvovia.w_2
import net.jalvovia.y_2
import net.jalvovia.z_2
import java.io.IOException
import codec.b_2

/**
 * 请求签名拦截器
 */
class RequestSigner {

    @Throws(IOException::class)
    fun intercept(token: String, request: y_2, is_list: Boolean, chain: u_2.a_2): a0_2 {
        return logResponse(request.l().d(), token, chain.a(prepareRequest(token, request)))
    }

    /**
     * 计算签名，其他参数不变
     */
    private fun signRequest(url: String, token: String, builder: y_2.a_2, request: y_2): y_2 {
        val body = request.a()
        if (body is r_2) {
            // 1. 所有参数按字母排序
            val params = HashMap<String, String>()
            var i = 0
            val size = body.d()
            while (i < size) {
                val key = body.c(i)
                val value = body.e(i)
                params[key] = value
                i++
            }
            // 2. 签名 && 返回参数
            return rebuildRequest(null, builder, request,  signParams(url, token, params))
        } else if (body is w_2) {
            /**
             * 1. 所有参数按字母排序
             * 2. 忽略file参数、fileBase64参数
             */
            val params = HashMap<String, String>()
            val tmpBuilder: w_2.a_2 = w_2.a_2().d(w_2.k)
            for (part in body.b()) {
                val headers = part.b()
                if (headers != null) {
                    var i = 0
                    val size = headers.c().size
                    while (i < size) {
                        val header = headers.g(i)
                        if (header.startsWith("form-data; name=")) {
                            var name = header.replace("form-data; name=", "")
                            name = Regex("\"").replace(name, "")
                            if (!name.endsWith("file; filename=")) {
                                params[name] = bodyToString(part.a())
                            }
                        }
                        i++
                    }
                }

                tmpBuilder.b(part)
            }
            // 2. 签名 && 返回参数
            return rebuildRequest(tmpBuilder.c(), builder, request, signParams(url, token, params))
        } else {
            return request
        }
    }

    /**
     * 根据signParams()签名结果，重建RequestBody
     */
    private fun rebuildRequest (requestBody: z_2?, builder: y_2.a_2, request: y_2, params: Map<String, String>): y_2 {
        val httpUrlBuilder = request.l().k()
                .x(request.l().t())
                .n(request.l().i())
        for (key in params.keys) {
            httpUrlBuilder.b(key, params[key])
        }
        builder.l(request.h(), if (requestBody != null) requestBody else request.a())
                .x(httpUrlBuilder.c())
        return builder.b()
    }

    /**
     * 签名
     */
    private fun signParams(url: String, token: String, params: MutableMap<String, String>): Map<String, String> {
        //1. 时间戳
        val timeStamp = System.currentTimeMillis().toString()

        //2. 签名参数排序
        params["_ts"] = timeStamp
        val sorted = params.toList().sortedBy { it.first }.toMap()
        val builder = StringBuilder()
        val iterator: Iterator<String> = sorted.keys.iterator()
        while (iterator.hasNext()) {
            val key = iterator.next()
            if (key.isNotEmpty() && key != "fileBase64" && key != "file") builder.append(key).append("=").append(sorted[key]).append("&")
        }
        var params_sign = builder.deleteCharAt(builder.length - 1).toString()
        LogManager.debug("JavaApiEngine", "[$url] request params:$params_sign")

        //3. 生成签名字符串  参数字符串 + 私钥token，运行MD5加密10次
        for (i in 0..9) {
            params_sign = MD5.md5(params_sign + token)
        }

        // 只返回时间戳和签名
        if (params.size == 1) {
            params["_sign"] = params_sign
        } else {
            return HashMap<String, String>().apply {
                put("_ts", timeStamp)
                put("_sign", params_sign)
            }
        }
        return params
    }

    private fun prepareRequest(token: String, request: y_2): y_2 {
        val url = request.l().d()
        return if ("POST" == request.h()) {
            signRequest(url, token, request.i(), request)
        } else {
            // 设置url签名参数
            rebuildRequest(null, request.i(), request, signParams(url, token, HashMap<String, String>()))
        }
    }

    private fun bodyToString(requestBody: z_2): String {
        var content: String
        try {
            val requestBuffer = b_2()
            requestBody.writeTo(requestBuffer)
            content = requestBuffer.Q0()
        } catch (e: IOException) {
            content = "did not work"
            LogManager.error("JavaApiEngine", "bodyToString failed -> ${e.message}")
        }

        return content
    }

    @Throws(IOException::class)
    private fun logResponse(url: String, token: String, response: a0_2): a0_2 {
        if (response.n0()) {
            val body = response.c()
            if (body != null) {
                val decodeCipherText = RC4.encry_RC4_string(body.F(), token)
                body.close()
                LogManager.debug("JavaApiEngine", "[$url] response result: $decodeCipherText")
                return response.o0().b(b0_2.b.a(decodeCipherText, body.t())).c()
            }
        }
        return response
    }

    companion object
}
