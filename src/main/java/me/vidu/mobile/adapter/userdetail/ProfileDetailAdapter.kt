/*
 * Lists profile detail entries with the single row layout item_profile_detail for every item. The
 * adapter overrides no view type and DetailViewHolder adds no bind logic, so each row shows only
 * what the inherited ViewHolder.bind sets up through its binding.
 */
package me.vidu.mobile.adapter.userdetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.user.ProfileItem
import me.vidu.mobile.databinding.ItemProfileDetailBinding

class ProfileDetailAdapter : BaseAdapter<ProfileItem>() {
    override val tag: String get() = "ProfileDetailAdapter"

    private inner class DetailViewHolder(binding: ItemProfileDetailBinding) : ViewHolder(binding)

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemProfileDetailBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_profile_detail, parent, false
        )
        return DetailViewHolder(binding)
    }

    companion object
}
