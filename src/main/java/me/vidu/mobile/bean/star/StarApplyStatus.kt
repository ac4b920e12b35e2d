package me.vidu.mobile.bean.star

import java.io.Serializable

/** Whether the account has applied to be a star, and the application's state ("pending" while reviewed). */
data class StarApplyStatus(
    var isApply: Boolean = false,
    var applyStatus: String? = null
) : Serializable
