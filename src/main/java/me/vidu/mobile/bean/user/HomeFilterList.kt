/*
 * Top-level filter section: a title with its list of filter groups.
 */
package me.vidu.mobile.bean.user

data class HomeFilterList(
    var title: String?,
    var filterList: List<HomeFilterIndexChildList>?
)
