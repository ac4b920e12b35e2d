/*
 * Pairs two non-null, mutable display names for one app language; the data class compares both
 * when checking equality.
 */
package me.vidu.mobile.bean.language

data class AppLanguage(
    /**
     * 语言官方名称
     */
    var officialName: String,

    /**
     * 语言本地名称
     */
    var localName: String
)
