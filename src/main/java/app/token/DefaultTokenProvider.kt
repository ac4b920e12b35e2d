/*
 * Fetches a media token for one room over HTTP. query() puts the room number in a JSON object,
 * encrypts it and appends it to the token server URL, then sends an asynchronous GET through the
 * shared OkHttp client. The callback decrypts and parses the reply and passes a valid mediaToken
 * to listener.onResult. Any other outcome goes to handleQueryFailed, which asks retryStrategy for
 * a delay and schedules a RetryTokenQueryJob, or reports a final failure. close() sets closed,
 * cancels the pending retry and cancels the in-flight calls; the callbacks check closed and stop
 * early once it is set.
 */
package app.token

import app.log2.RtcLogger
import app.net.OkHttpProvider
import app.rtc.token.RetryTokenQueryJob
import com.solrinix.aar.mediasoup2.config.server.TokenServer
import com.solrinix.aar.mediasoup2.config.strategy.RetryStrategyFactory
import com.solrinix.aar.mediasoup2.config.token.ITokenProvider
import com.solrinix.aar.task.TaskUtil
import decryption.ResponseDecryptor
import encryption.Decryptor
import kotlinx.coroutines.Job
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.closeQuietly
import org.json.JSONObject
import java.io.IOException
import java.util.ArrayList
import java.util.Collections

class DefaultTokenProvider(
    private val encryptKey: String,
    private val decryptKey: String,
    private val tokenServer: TokenServer,
    private val roomNumber: String,
    retryStrategyFactory: RetryStrategyFactory,
    private val listener: ITokenProvider.Listener
) : ITokenProvider {
    /**
     * Holds each enqueued call until its callback removes it; single add/remove calls are
     * synchronized, but iterating the list needs the explicit lock taken in close.
     */
    private val calls = Collections.synchronizedList(ArrayList<Call>())
    val retryStrategy = retryStrategyFactory.create()
    private var retryJob: Job? = null
    /**
     * Set once by close and never cleared, so a closed provider never starts another retry.
     */
    var closed = false

    /**
     * 1、queryToken -> listener.onResult -> 功能正常 -> END
     *          -> 失败（exception、服务端返回的错误） -> async retry job -> retry query -> 功能正常 -> listener.onResult -> END
     *          -> 失败（exception、服务端返回的错误） -> 是否还有后续重试次数？-> [是] async retry job -> retry query
     *                                                                   -> [否] listener.onFailed -> END
     * 2、用户离开房间 -> cancel 所有的 query 请求
     */
    override fun query() {
        val token = JSONObject().apply {
            put("roomNumber", roomNumber)
        }.toString()
        // The encrypted JSON, for example {"roomNumber":"1001"}, is appended directly to
        // tokenServer.url.
        val url = tokenServer.url + Decryptor.encrypt(encryptKey, token)

        val callback = object : Callback {
            override fun onResponse(call: Call, response: Response) {
                // Nothing is removed here because close has already cleared the list.
                if (closed) { // 外部已主动关闭
                    response.closeQuietly()
                    return
                }
                calls.remove(call)
                val token = try {
                    // A null body throws here, and the catch below treats that like any parse
                    // error, so it goes to the retry path.
                    val body = response.body!!
                    val jsonStr = ResponseDecryptor.decrypt(body.string(), decryptKey)
                    response.closeQuietly()
                    val data = JSONObject(jsonStr)
                    // A non-zero code makes token null, so handleQueryFailed gets a null message.
                    if (data.getInt("code") != 0) { // 服务器回调的异常
                        null
                    } else {
                        // An empty mediaToken also becomes null, while a missing data or
                        // mediaToken key throws and goes to the catch.
                        data.getJSONObject("data").getString("mediaToken").takeIf { !it.isNullOrEmpty() }
                    }
                } catch (exception: Exception) {
                    val msg = "parse response failed -> ${exception.message}"
                    RtcLogger.instance.error("DefaultTokenProvider", msg)
                    handleQueryFailed(msg)
                    return
                }
                if (token == null) {
                    handleQueryFailed(null)
                    return
                }
                // An exception thrown by the listener is only logged and never starts a retry.
                try {
                    listener.onResult(token)
                } catch (exception: Exception) {
                    val msg = "parse response failed -> ${exception.message}"
                    RtcLogger.instance.error("DefaultTokenProvider", msg)
                }
            }

            override fun onFailure(call: Call, e: IOException) {
                // Calls cancelled by close also arrive here, and this check keeps them from
                // starting a retry.
                if (closed) return // 外部已主动关闭
                RtcLogger.instance.error("DefaultTokenProvider", "onFailure -> ${e.message}")
                calls.remove(call)
                handleQueryFailed(e.message)
            }
        }
        // If client is null, nothing is enqueued and the listener gets no callback at all.
        OkHttpProvider.init()
        val call =
            OkHttpProvider.client?.newCall(Request.Builder().url(url).method("GET", null).build())
        if (call != null) {
            calls.add(call)
            call.enqueue(callback)
        }
    }

    /**
     * 重试机制：按 retryStrategy 给出的间隔启动重试任务，
     * 不再重试时通过 listener.onFailed 回调透出
     *
     * @param errorMessage 错误信息
     */
    private fun handleQueryFailed(errorMessage: String?) {
        val retryInterval =
            if (closed) -1
            else retryStrategy.retryInterval()
        // An interval of -1 means give up; closed forces that branch.
        if (retryInterval != -1) { // 继续重试
            // The retry is scheduled before onFailed(…, true) is reported.
            startRetryJob(retryInterval.toLong())
            listener.onFailed(errorMessage, true) // 继续retry
        } else {
            RtcLogger.instance.error("DefaultTokenProvider", "give up query")
            listener.onFailed(errorMessage, false) // 不继续retry
            // Resetting gives a later query() a fresh retry budget.
            retryStrategy.reset()
        }
    }

    private fun startRetryJob(delay: Long) {
        // Cancelling first keeps at most one pending retry.
        cancelRetryJob()
        RtcLogger.instance.info("DefaultTokenProvider", "startRetryJob -> retryInterval(${delay}ms)")
        retryJob = TaskUtil.delay(delay, RetryTokenQueryJob(this))
    }

    private fun cancelRetryJob() {
        retryJob?.let {
            RtcLogger.instance.info("DefaultTokenProvider", "cancelRetryJob")
            it.cancel()
            retryJob = null
        }
    }

    override fun close() {
        if (closed) return
        // The flag is set before the cancels so that the onFailure of each cancelled call returns
        // early.
        closed = true
        cancelRetryJob() // 停止重试机制
        synchronized(calls) { // 把未响应的请求 cancel
            calls.forEach { call -> call.cancel() }
        }
        calls.clear()
    }
}
