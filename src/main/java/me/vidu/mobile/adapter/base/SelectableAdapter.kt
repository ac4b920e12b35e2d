package me.vidu.mobile.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.vidu.mobile.bean.adapter.SelectableItem

/**
 * A adapter that supports only one selectable item.
 */
open class SelectableAdapter<D : SelectableItem>(
        @LayoutRes layoutResId: Int
) : BaseAdapter<D>(layoutResId) {

    companion object

    /**
     * -1 means nothing is selected yet.
     */
    var selectedPosition: Int = -1
    /**
     * Whether to notify the item changes after the selection changed.
     */
    private var notifyOnSelect: Boolean = false

    var listener: OnSelectableItemClickListener<D>? = null

    /**
     * Set if allow to selecting the item or not.
     */
    var selectionEnabled: Boolean = true

    override val tag: String
        get() = "SelectableAdapter"

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutResId: Int): BaseAdapter<D>.ViewHolder {
        return SelectableViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), layoutResId, parent, false))
    }

    /**
     * Select an item by position
     */
    fun selectPosition(newPosition: Int) {
        // don't trigger when selected position is same
        if (newPosition == selectedPosition) {
            // Reselecting the current position changes nothing and sends no notify.
            return
        }

        var oldPos = selectedPosition
        selectedPosition = newPosition
        // Without a previous selection the first item is treated as the old one.
        if (oldPos == -1) {
            oldPos = 0
        }
        getItem(oldPos)?.apply { isSelected = false }
        // selectedPosition already holds the new value here.
        getItem(selectedPosition)?.apply { isSelected = true }
        if (notifyOnSelect) {
            // Notify the data changed.
            notifyItemChanged(oldPos)
            notifyItemChanged(newPosition)
        }
    }

    open inner class SelectableViewHolder(binding: ViewDataBinding) : 
        BaseAdapter<D>.ViewHolder(binding) {

        init {
            setItemClickListener(object : 
                BaseAdapter.OnItemClickListener<D> {
                override fun onItemClick(v: View, item: D, position: Int) {
                    // A click with no item neither selects nor reaches the listener.
                    if (item == null) {
                        return
                    }
                    // Don't react when it is already selected.
                    if (item.isSelected) return

                    // With selection disabled, clicks on unselected items still reach the
                    // listener. It runs after selectPosition, so it sees the new state.
                    if (selectionEnabled) {
                        selectPosition(position)
                    }

                    // Invoke listener function if available.
                    listener?.onItemClick(v, position, getItem(position))
                }
            })
        }
    }

    interface OnSelectableItemClickListener<D> {
        fun onItemClick(view: View, position: Int, item: D)
    }
}
