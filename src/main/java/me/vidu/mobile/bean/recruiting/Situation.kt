/*
 * Pairs an integer type with optional text content, both mutable with defaults.
 */
package me.vidu.mobile.bean.recruiting

data class Situation(
    var type: Int = 0,
    var content: String? = null,
)
