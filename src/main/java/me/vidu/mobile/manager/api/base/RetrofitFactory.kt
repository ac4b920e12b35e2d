/*
 * Builds, once per process, the shared OkHttp client and the Retrofit instance from the first
 * ApiConfig passed to createService, then creates service proxies from that Retrofit. The client
 * checks TLS against the platform's default trust store. When a Cronet engine can be built, the
 * client also gets a KnetInterceptor that pairs the Knet engine with QuicHostPredicate, with QUIC
 * hints for two API hosts. The engine's own interceptor retries a request once on a
 * ConnectException. clearCache closes the client's pooled connections through a task.
 */
package me.vidu.mobile.manager.api.base

import api.ApiConfig2
import com.solrinix.aar.task.TaskUtil
import com.vk.knet.core.Knet
import com.vk.knet.cornet.CronetKnetEngine
import network.KnetInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import app.logger.LogManager
import me.vidu.mobile.bean.api.ApiConfig
import retrofit2.Retrofit
import quic.QuicHint
import app.util.ResourceHelper
import app.cronet.CronetQuicConfig
import java.security.KeyStore
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

object RetrofitFactory {

    /**
     * Created on the first createService call and kept from then on; read through getOkHttpClient
     * by ClearConnectionPoolTask.
     */
    private var okHttpClient: OkHttpClient? = null
        private set
    private var retrofit: Retrofit? = null

    /**
     * Synchronized so that concurrent first calls build only one client and one Retrofit. Once
     * these exist, settings in later configs are ignored, though each call still creates a new
     * service proxy.
     */
    @Synchronized
    fun <T> createService(config: ApiConfig, service: Class<T>?): T {
        if (okHttpClient == null) {
            val builder = OkHttpClient.Builder()

            config.okHttpEventListener?.let {
                builder.eventListenerFactory(it)
            }

            // -1 means keep OkHttp's default for that timeout.
            if (config.writeTimeout != -1L) {
                builder.writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
            }
            if (config.connectTimeout != -1L) {
                builder.connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
            }
            if (config.readTimeout != -1L) {
                builder.readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
            }

            config.okHttpInterceptors?.forEach {
                builder.addInterceptor(it)
            }
            config.networkInterceptor?.let {
                builder.addNetworkInterceptor(it)
            }
            config.connectionPool?.let {
                builder.connectionPool(it)
            }
            config.dns?.let {
                builder.dns(it)
            }
            config.cookieJar?.let {
                builder.cookieJar(it)
            }

            val defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Casting null to KeyStore picks the init(KeyStore) overload, which loads the
            // platform's default trusted certificates.
            defaultTrustManagerFactory.init(null as? KeyStore)
            val trustManagers = defaultTrustManagerFactory.trustManagers
            // With any other set of trust managers, the builder keeps OkHttp's own default TLS
            // setup and only an error is logged.
            if (trustManagers.size == 1 && trustManagers[0] is X509TrustManager) {
                val trustManager = trustManagers[0] as X509TrustManager

                val sslContext = SSLContext.getInstance("TLS")
                sslContext.init(null, arrayOf(trustManager), null)
                val sslSocketFactory = sslContext.socketFactory

                builder.sslSocketFactory(sslSocketFactory, trustManager)
            } else {
                LogManager.error("RetrofitFactory", "Unexpected default trust managers -> $trustManagers")
            }

            // Any failure here, including a null context at the !!, is logged, and the client is
            // then built without the Knet interceptor.
            try {
                val cronetEngine = CronetKnetEngine.Build(ResourceHelper.getContext()!!) {
                    client {
                        quic(
                            CronetQuicConfig(
                                arrayListOf(
                                    QuicHint(ApiConfig2.ApiUrls.baseHostApp, 443),
                                    QuicHint(ApiConfig2.ApiUrls.apiHostApp, 443)
                                )
                            )
                        )

                        // Unlike the OkHttp builder above, these pass the config values on without
                        // the -1 check.
                        writeTimeout(config.writeTimeout, TimeUnit.MILLISECONDS)
                        connectTimeout(config.connectTimeout, TimeUnit.MILLISECONDS)
                        readTimeout(config.readTimeout, TimeUnit.MILLISECONDS)
                    }
                    addInterceptor { chain -> connectWithRetry(chain) }
                }

                // Added after the config's own interceptors, so those run first on each request.
                builder.addInterceptor(KnetInterceptor(Knet.Build(cronetEngine), QuicHostPredicate()))
            } catch (e: Exception) {
                LogManager.error("RetrofitFactory", "init cronet error -> ${e.message}")
            }

            okHttpClient = builder.build()

            LogManager.info("RetrofitFactory", "OkHttp version(4.10.0)")
        }

        if (retrofit == null) {
            val builder = Retrofit.Builder()
            // Throws if the first config has no base URL.
            builder.baseUrl(config.baseUrl!!)
            builder.client(okHttpClient!!)
            config.converterFactories?.forEach {
                builder.addConverterFactory(it)
            }
            config.callAdapterFactories?.forEach {
                builder.addCallAdapterFactory(it)
            }
            retrofit = builder.build()
        }

        // Throws if service is null; retrofit is always set by this point.
        return retrofit!!.create(service!!)
    }

    fun getOkHttpClient(): OkHttpClient? {
        return okHttpClient
    }

    fun clearCache() {
        // Before createService has built a client, the task finds no client and does nothing.
        TaskUtil.execute(ClearConnectionPoolTask())
    }

    // Proceeds with the request and tries once more when the connection fails
    private fun connectWithRetry (p: Interceptor.Chain): Response {
        // Only a ConnectException gets a second attempt; a failure on that attempt, or any other
        // exception, propagates. For example, a refused connection followed by a success returns
        // the second response.
        return try {
            p.proceed(p.request())
        } catch (e: java.lang.Exception) {
            if (e is java.net.ConnectException) {
                LogManager.error("RetrofitFactory", "url(${p.request().url}) ConnectException and try again")
                p.proceed(p.request())
            } else {
                throw e
            }
        }
    }
}
