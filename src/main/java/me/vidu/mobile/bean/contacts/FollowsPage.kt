/*
 * One page of Follows with its total row count; list may be null and totalRow defaults to 0.
 */
package me.vidu.mobile.bean.contacts

data class FollowsPage(
    var list: List<Follows>? = null,
    var totalRow: Int = 0
)
