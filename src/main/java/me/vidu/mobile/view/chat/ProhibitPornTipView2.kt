/*
 * Single callback that hands a tip string to the implementing view.
 */
package me.vidu.mobile.view.chat

interface ProhibitPornTipView2 {
    fun setProhibitPornTip(tip: String)
}
