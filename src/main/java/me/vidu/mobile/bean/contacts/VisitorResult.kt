/*
 * Pairs visitorCount, default 0, with a nullable list of Visitor entries.
 */
package me.vidu.mobile.bean.contacts

data class VisitorResult(
    var visitorCount: Int = 0,
    var visitorUserInfoList: List<Visitor>? = null

)
