package me.vidu.mobile.bean.anchor

/**
 * 代理审核状态
 */
data class ApplyStatus(
    var applyPending: Boolean,
    var isAgentUser: Boolean,
    var isApplyRejected: Boolean,
    var rejectedContent: String?
)
