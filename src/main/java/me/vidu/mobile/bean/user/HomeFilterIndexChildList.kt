/*
 * Groups filter options under a title and type. background sits in the class body, so it is left
 * out of equals, hashCode and copy.
 */
package me.vidu.mobile.bean.user

data class HomeFilterIndexChildList(
    var indexChildList: List<HomeFilter>?,
    var title: String?,
    var type: Int
) {
    var background: Int = 0
}
