/*
 * Collects the settings for building an OkHttp client and a Retrofit instance in one chained call:
 * each set and add method stores its value and returns the same config through apply. Timeouts
 * stay -1 until set. The interceptor, converter and call-adapter lists stay null until the first
 * add creates them, so null means nothing was added.
 */
package me.vidu.mobile.bean.api

import okhttp3.ConnectionPool
import okhttp3.CookieJar
import okhttp3.Dns
import okhttp3.EventListener
import okhttp3.Interceptor
import retrofit2.CallAdapter
import retrofit2.Converter

/** What RetrofitFactory builds the client and Retrofit from. A timeout of -1 means unset. */
class ApiConfig {
    var baseUrl: String? = null
        private set
    var readTimeout = -1L
        private set
    var connectTimeout = -1L
        private set
    var writeTimeout = -1L
        private set
    /**
     * The lists, dns, cookieJar and networkInterceptor have public setters, so callers can also
     * replace them outright instead of going through the add methods.
     */
    var okHttpInterceptors: MutableList<Interceptor>? = null
    var networkInterceptor: Interceptor? = null
    var okHttpEventListener: EventListener.Factory? = null
        private set
    var connectionPool: ConnectionPool? = null
        private set
    var dns: Dns? = null
    var cookieJar: CookieJar? = null
    var converterFactories: MutableList<Converter.Factory>? = null
    var callAdapterFactories: MutableList<CallAdapter.Factory>? = null

    fun setBaseUrl(url: String) = apply { baseUrl = url }
    fun setReadTimeout(ms: Long) = apply { readTimeout = ms }
    fun setConnectTimeout(ms: Long) = apply { connectTimeout = ms }
    fun setWriteTimeout(ms: Long) = apply { writeTimeout = ms }
    fun setOkHttpEventListener(factory: EventListener.Factory) = apply { okHttpEventListener = factory }
    fun setConnectionPool(pool: ConnectionPool) = apply { connectionPool = pool }
    /**
     * Adds keep insertion order, and adding the same object twice stores it twice.
     */
    fun addOkHttpInterceptor(interceptor: Interceptor) = apply { (okHttpInterceptors ?: ArrayList<Interceptor>().also { okHttpInterceptors = it }).add(interceptor) }
    fun addConverter(factory: Converter.Factory) = apply { (converterFactories ?: ArrayList<Converter.Factory>().also { converterFactories = it }).add(factory) }
    fun addCallAdapter(factory: CallAdapter.Factory) = apply { (callAdapterFactories ?: ArrayList<CallAdapter.Factory>().also { callAdapterFactories = it }).add(factory) }
}
