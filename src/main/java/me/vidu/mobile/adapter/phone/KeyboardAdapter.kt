/*
 * Lays out the keys of an on-screen phone keypad as RecyclerView cells. Each KeyboardItem is
 * classified by isDeleteButton into one of two view types. createBindingViewHolder then inflates
 * either the number-key layout or the delete-key layout for that type. The holders are plain
 * wrappers around the bound layouts, so binding and click handling rely on the BaseAdapter they
 * extend.
 */
package me.vidu.mobile.adapter.phone

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.phone.KeyboardItem
import me.vidu.mobile.databinding.ItemKeyboardDeleteBinding
import me.vidu.mobile.databinding.ItemKeyboardNumberBinding

class KeyboardAdapter : BaseAdapter<KeyboardItem>() {
    override fun getItemViewType(position: Int): Int {
        // The view type is derived here rather than stored on the bean. A delete key gives 2 and
        // every other key gives 1.
        return if (getItem(position).isDeleteButton()) 2 else 1
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, extra: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 is a number key; any other value, which here can only be 2, builds the delete-key
        // cell.
        return if (viewType == 1) {
            NumberViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.item_keyboard_number, parent, false))
        } else {
            DeleteViewHolder(DataBindingUtil.inflate(
                inflater, R.layout.item_keyboard_delete, parent, false))
        }
    }

    override val tag: String get() = "KeyboardAdapter"

    private inner class NumberViewHolder(binding: ItemKeyboardNumberBinding) : ViewHolder(binding)

    private inner class DeleteViewHolder(binding: ItemKeyboardDeleteBinding) : ViewHolder(binding)

    companion object {

    }
}
