package me.vidu.mobile.adapter.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import me.vidu.mobile.bean.adapter.SelectableItem

/**
 * A adapter that supports multiple selectable items.
 */
open class MultipleSelectableAdapter<D : SelectableItem>(
        @LayoutRes layoutResId: Int
) : BaseAdapter<D>(layoutResId) {

    companion object

    /**
     * Whether to notify the item change after its selected status is toggled.
     */
    private var notifyOnSelect: Boolean = false

    private var listener: OnMultipleItemClickListener<D>? = null

    /**
     * Set if the item should toggle selected status on click.
     */
    private var toggleOnClick: Boolean = true

    override val tag: String
        get() = "MultipleSelectableAdapter"

    /**
     * Toggle selected status of an item.
     */
    fun toggleSelected(position: Int) {
        // A position with no item is skipped, but the notify below still runs for that position.
        getItem(position)?.apply { isSelected = !isSelected }
        if (notifyOnSelect) {
            // notify the item changed.
            notifyItemChanged(position)
        }
    }


    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutResId: Int): BaseAdapter<D>.ViewHolder {
        return SelectableViewHolder(DataBindingUtil.inflate(
                LayoutInflater.from(parent.context), layoutResId, parent, false))
    }

    open inner class SelectableViewHolder(binding: ViewDataBinding) : 
        BaseAdapter<D>.ViewHolder(binding) {

        init {
            setItemClickListener(object : 
                BaseAdapter.OnItemClickListener<D> {
                // The listener runs before the toggle, so the item it receives still has its old
                // selected state.
                override fun onItemClick(v: View, item: D, position: Int) {
                    // Invoke listener function if available.
                    listener?.onItemClick(v, position, getItem(position))

                    // With toggleOnClick off, clicks only report to the listener and selection is
                    // left to callers of toggleSelected.
                    if (!toggleOnClick) return
                    toggleSelected(position)
                }
            })
        }
    }

    interface OnMultipleItemClickListener<D> {
        fun onItemClick(view: View, position: Int, item: D)
    }
}
