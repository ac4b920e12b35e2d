/*
 * Shows connect-account rows in a settings item and picks the value text from the connection
 * state, the account type and the provider id. On each bind the holder sets the key, the value,
 * the enabled flag and the arrow.
 */
package me.vidu.mobile.adapter.settings

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.util.ResourceHelper
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.settings.ConnectAccount
import me.vidu.mobile.databinding.ItemConnectAccountBinding

class ConnectAccountAdapter : BaseAdapter<ConnectAccount>() {
    companion object {

    }

    override val tag: String get() {
        return "ConnectAccountAdapter"
    }

    private inner class ConnectAccountViewHolder(binding: ItemConnectAccountBinding) : ViewHolder(binding) {

        override fun bind(position: Int, item: ConnectAccount) {
            super.bind(position, item)
            val departmentBinding = getBinding() as ItemConnectAccountBinding
            // Connected accounts of type 60 show their provider id; all others show the generic label
            val value = if (item.connected) {
                // Worked cases: connected, type 60, providerId "abc" gives "abc". Connected, type
                // 60, providerId "" gives null from takeUnless, so the elvis falls back to the
                // connected label. Connected with any other type gives the connected label. Not
                // connected gives not_connected.
                item.providerId.takeUnless { it.isNullOrEmpty() }
                        .let { if (item.type == 60) it else ResourceHelper.getString(R.string.connected) } ?: ResourceHelper.getString(R.string.connected)
            } else {
                ResourceHelper.getString(R.string.not_connected)
            }
            departmentBinding.settingsItem.run {
                // Name must be non-null here, or the !! throws during binding.
                setKey(item.name!!)
                setValue(value!!)
                // Connected rows are disabled and lose the arrow. Unconnected rows stay enabled
                // and show the arrow.
                isEnabled = !item.connected
                if (item.connected) hideArrow() else showArrow()
            }
        }
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemConnectAccountBinding>(LayoutInflater.from(parent.context), R.layout.item_connect_account, parent, false)
        return ConnectAccountViewHolder(binding)
    }
}
