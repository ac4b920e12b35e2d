package app.cronet

/**
 * Cronet 初始化配置
 */
data class CronetCoreConfig(

    val quicConfig: CronetQuicConfig?,

    val isEnableHttp2: Boolean,

    val isUseBrotli: Boolean,

    val connectTimeoutMs: Long,

    val readTimeoutMs: Long,

    val writeTimeoutMs: Long,

    val maxConcurrentRequests: Int,

    val maxConcurrentRequestsPerHost: Int,

    val followRedirects: Boolean,

    val followSslRedirects: Boolean,

    val isClearHosts: Boolean
)
