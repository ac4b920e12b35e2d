/*
 * One selectable filter option: a display name, numeric value and type, plus a selection flag;
 * name and selected carry @Exclude.
 */
package me.vidu.mobile.bean.user

import annotation.Exclude

class HomeFilter {

    @field:Exclude
    var name: String? = null
    var value: Int = 0
    var type: Int = 0
    @field:Exclude
    var selected: Boolean = false

    override fun toString(): String {
        return "HomeFilter(name=$name, value=$value, type=$type, selected=$selected)"
    }
}
