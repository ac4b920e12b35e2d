/*
 * Base type for list items that carry a selection flag which data-bound views can observe.
 */
package me.vidu.mobile.bean.adapter

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

/**
 * 作用：可被选中的对象
 */
open class SelectableItem : BaseObservable() {
    @get:Bindable
    var isSelected = false
        set(selected) {
            field = selected
            // Runs after the value is stored, so bound views read the new state. It fires even
            // when the value did not change.
            notifyPropertyChanged(me.vidu.mobile.BR.selected)
        }

    override fun toString(): String {
        return "SelectableItem(isSelected=$isSelected)"
    }
}
