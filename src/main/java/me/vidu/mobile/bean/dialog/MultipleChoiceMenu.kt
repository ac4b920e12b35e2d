/*
 * Wraps a menu name as a selectable item whose selected state comes from the constructor argument.
 */
package me.vidu.mobile.bean.dialog

import me.vidu.mobile.bean.adapter.SelectableItem

class MultipleChoiceMenu(var menuName: String, selected: Boolean) : SelectableItem() {

    init {
        isSelected = selected
    }

    override fun toString(): String {
        return "MultipleChoiceMenu(menuName='$menuName')"
    }
}
