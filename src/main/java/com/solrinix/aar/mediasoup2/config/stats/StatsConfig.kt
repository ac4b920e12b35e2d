/*
 * Holds stats settings; of its fields, only enableStats is mutable.
 */
package com.solrinix.aar.mediasoup2.config.stats

data class StatsConfig(
    var enableStats: Boolean = true,
    /**
     * 单位毫秒
     */
    val statsPeriod: Long = 1000,
    /**
     * 是否开启详细的日志
     */
    val enableStatsLog: Boolean = true,
)
