/*
 * Lists reply templates for editing, with one layout for every row. Tapping a row's icon, handled
 * through ViewClickListener, opens that view's context menu. The menu's Delete (id 1) and Edit (id
 * 2) items each carry the row position in an Intent.
 */
package me.vidu.mobile.adapter.textchat

import android.content.Intent
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.databinding.ItemEditReplyTemplateBinding
import me.vidu.mobile.db.model.DbReplyTemplate
import app.util.ResourceHelper

class EditReplyTemplateAdapter : BaseAdapter<DbReplyTemplate>() {

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, position: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemEditReplyTemplateBinding>(LayoutInflater.from(parent.context), R.layout.item_edit_reply_template, parent, false)
        return EditReplyTemplateViewHolder(binding)
    }

    override val tag: String get() {
        return "EditReplyTemplateAdapter"
    }

    inner class EditReplyTemplateViewHolder(binding: ItemEditReplyTemplateBinding) : ViewHolder(binding), View.OnCreateContextMenuListener {

        init {
            binding.iconImage.let {
                it.setOnCreateContextMenuListener(this)
                // Long press is turned off, so the menu opens only from the tap handler below.
                it.isLongClickable = false
                it.setOnClickListener(object : ViewClickListener() {
                    override fun onViewClick(v: View) {
                        v.showContextMenu()
                    }
                })
            }
        }

        /**
         * The menu is built again each time it opens, so the Intent holds the holder's position at
         * that moment.
         */
        override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
            val intent = Intent().apply {
                putExtra("position", itemPosition)
            }
            menu.add(Menu.NONE, 1, Menu.NONE, ResourceHelper.getString(R.string.Delete)).setIntent(intent)
            menu.add(Menu.NONE, 2, Menu.NONE, ResourceHelper.getString(R.string.EditReplyTemplate_EditReplyTemplate)).setIntent(intent)
        }

    }

    companion object

}
