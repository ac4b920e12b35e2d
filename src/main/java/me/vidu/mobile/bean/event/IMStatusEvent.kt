/*
 * Holds one mutable online flag, with data class equality and copy.
 */
package me.vidu.mobile.bean.event

data class IMStatusEvent(
    var isOnline: Boolean)
