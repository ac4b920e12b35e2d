package me.vidu.mobile.bean.backup

/** Where a stored resource (such as the chat backup) can be downloaded; empty when there is none. */
data class QueryFilePathResult(
    var url: String?
)
