package me.vidu.mobile.bean.dialog

import app.util.ResourceHelper

// textColor defaults to a color resource id
data class NormalMenu(var menuName: String, var textColor: Int = 2131099744) {

    /**
     * Converts the stored textColor id into a color value each time it is called. The stored field
     * is never changed.
     */
    fun parseTextColor() = ResourceHelper.getColor(textColor)
}
