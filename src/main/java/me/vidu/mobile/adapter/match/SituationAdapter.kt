/*
 * Renders a list of Situation entries as RecyclerView rows of two kinds. Each entry's type field
 * is used directly as its view type. createBindingViewHolder sends view type 1 to the top layout
 * and every other value to the item layout, then wraps the inflated binding in the matching
 * holder. Rows are inflated with the parent's layout params but are left for the RecyclerView to
 * attach.
 */
package me.vidu.mobile.adapter.match

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.recruiting.Situation
import me.vidu.mobile.databinding.ItemSituationItemBinding
import me.vidu.mobile.databinding.ItemSituationTopBinding

class SituationAdapter : BaseAdapter<Situation>() {
    /**
     * The entry's type value is returned as is, with no mapping or range check in this adapter.
     */
    override fun getItemViewType(position: Int): Int = getItems()[position].type

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, extra: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any type other than 1, including 0 or negative values, gets the item layout.
        return if (viewType == 1) {
            TopViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.item_situation_top, parent, false
            ))
        } else {
            ItemViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.item_situation_item, parent, false
            ))
        }
    }

    override val tag: String get() = "SituationAdapter"

    private inner class TopViewHolder(binding: ItemSituationTopBinding) : ViewHolder(binding)
    private inner class ItemViewHolder(binding: ItemSituationItemBinding) : ViewHolder(binding)

    companion object {

    }
}
