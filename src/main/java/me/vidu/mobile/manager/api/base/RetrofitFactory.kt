package me.vidu.mobile.manager.api.base

import api.ApiConfig2
import com.solrinix.aar.task.TaskUtil
import com.vk.knet.core.Knet
import network.b_2
import net.jalvovia.x_2
import app.logger.LogManager
import me.vidu.mobile.bean.api.ApiConfig
import mj.s_2
import ra.a_2
import ra.e_2
import ra.g_2
import app.util.ResourceHelper
import wa.d_2
import app.cronet.c_2
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object RetrofitFactory {

    private var okHttpClient: x_2? = null
        private set
    private var retrofit: s_2? = null

    /**
     * Synchronized so concurrent callers build one client and one Retrofit. Once built, both are
     * reused and later configs are ignored.
     */
    @Synchronized
    fun <T> createService(config: ApiConfig, service: Class<T>?): T {
        if (okHttpClient == null) {
            val builder = x_2.a_2()

            config.okHttpEventListener?.let {
                builder.i(it)
            }

            // A value of -1 means unset, so the builder keeps its own default for that timeout.
            if (config.writeTimeout != -1L) {
                builder.g0(config.writeTimeout, TimeUnit.MILLISECONDS)
            }
            if (config.connectTimeout != -1L) {
                builder.d(config.connectTimeout, TimeUnit.MILLISECONDS)
            }
            if (config.readTimeout != -1L) {
                builder.P(config.readTimeout, TimeUnit.MILLISECONDS)
            }

            config.okHttpInterceptors?.forEach {
                builder.a(it)
            }
            config.networkInterceptor?.let {
                builder.b(it)
            }
            config.connectionPool?.let {
                builder.e(it)
            }
            config.dns?.let {
                builder.g(it)
            }
            config.cookieJar?.let {
                builder.f(it)
            }

            val defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trust store.
            defaultTrustManagerFactory.init(null as? KeyStore)
            val trustManagers = defaultTrustManagerFactory.trustManagers
            // The socket factory is set only when exactly one X509 trust manager exists. Otherwise
            // the error is logged and the builder's default stays.
            if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                val trustManager = trustManagers[0] as X509TrustManager

                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf(trustManager), null)
                val sslSocketFactory = sslContext.socketFactory

                builder.f0(sslSocketFactory, trustManager)
            } else {
                LogManager.error("RetrofitFactory", "Unexpected default trust managers -> $trustManagers")
            }

            try {
                // getContext() must be non-null. Otherwise !! throws, the catch below logs it, and
                // the client is built without the Cronet interceptor.
                val cronetEngine = d_2.a(ResourceHelper.getContext()!!) {
                    e {
                        h(
                            c_2(
                                arrayListOf(
                                    a_2(ApiConfig2.ApiUrls.baseHostApp, 443),
                                    a_2(ApiConfig2.ApiUrls.apiHostApp, 443)
                                )
                            )
                        )

                        // These receive the config values directly, including -1 when a timeout is
                        // unset.
                        j(config.writeTimeout, TimeUnit.MILLISECONDS)
                        c(config.connectTimeout, TimeUnit.MILLISECONDS)
                        i(config.readTimeout, TimeUnit.MILLISECONDS)
                    }
                    b { chain -> connectWithRetry(chain) }
                }

                // The interceptor is added only if the engine was built without throwing.
                builder.a(b_2(Knet.b(cronetEngine), QuicHostPredicate()))
            } catch (e: Exception) {
                LogManager.error("RetrofitFactory", "init cronet error -> ${e.message}")
            }

            okHttpClient = builder.c()

            LogManager.info("RetrofitFactory", "OkHttp version(4.10.0)")
        }

        if (retrofit == null) {
            val builder = s_2.b_2()
            // Both baseUrl and service must be non-null, or !! throws NullPointerException.
            builder.c(config.baseUrl!!)
            builder.g(okHttpClient!!)
            config.converterFactories?.forEach {
                builder.b(it)
            }
            config.callAdapterFactories?.forEach {
                builder.a(it)
            }
            retrofit = builder.e()
        }

        return retrofit!!.b(service!!)
    }

    fun getOkHttpClient(): x_2? {
        return okHttpClient
    }

    fun clearCache() {
        TaskUtil.g(ClearConnectionPoolTask())
    }

    // Proceeds with the request and tries once more when the connection fails
    private fun connectWithRetry (p: e_2): g_2 {
        return try {
            p.c(p.a())
        } catch (e: java.lang.Exception) {
            // Only a ConnectException gets the one extra attempt. A failure on that attempt is not
            // caught and propagates, and any other exception is rethrown unchanged.
            if (e is java.net.ConnectException) {
                LogManager.error("RetrofitFactory", "url(${p.a().g()}) ConnectException and try again")
                p.c(p.a())
            } else {
                throw e
            }
        }
    }
}
