/*
 * Wraps a nullable list of HomeFilterList entries as one result.
 */
package me.vidu.mobile.bean.user

data class HomeFilterResult(var indexTypeList: List<HomeFilterList>?)
