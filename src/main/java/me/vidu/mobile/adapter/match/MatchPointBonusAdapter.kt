/*
 * Builds RecyclerView rows for a list of MatchPointBonus entries, using two layouts. Each entry's
 * own type value becomes its view type, and createBindingViewHolder turns that value into either
 * the top layout or the item layout. It then wraps the inflated data binding in a matching holder.
 * The rows are inflated against the parent but not attached, so the RecyclerView adds them itself.
 */
package me.vidu.mobile.adapter.match

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.recruiting.MatchPointBonus
import me.vidu.mobile.databinding.ItemPointBonusItemBinding
import me.vidu.mobile.databinding.ItemPointBonusTopBinding

class MatchPointBonusAdapter : BaseAdapter<MatchPointBonus>() {
    /**
     * Passes the bean's type through unchanged, so the data alone decides which layout each row
     * gets.
     */
    override fun getItemViewType(position: Int): Int = getItems()[position].type

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, extra: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Only a view type of 1 selects the top layout; 0, 2 or any other value falls through to
        // the item layout.
        return if (viewType == 1) {
            TopViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.item_point_bonus_top, parent, false
            ))
        } else {
            ItemViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.item_point_bonus_item, parent, false
            ))
        }
    }

    override val tag: String get() = "PointBonusAdapter"

    /**
     * Neither holder adds behaviour; the two classes only keep the two bound layouts apart.
     */
    private inner class TopViewHolder(binding: ItemPointBonusTopBinding) : ViewHolder(binding)
    private inner class ItemViewHolder(binding: ItemPointBonusItemBinding) : ViewHolder(binding)

    companion object {

    }
}
