/*
 * Lays out profile videos as a grid mixing cover cells and placeholders. An item with a null or
 * empty videoUrl gets view type 2 and the empty layout; any other item gets type 1 and a cover
 * cell. Only ExistViewHolder adds bind logic, loading a rounded square cover through
 * FrescoBindingAdapter.bindVideoCover.
 */
package me.vidu.mobile.adapter.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.FrescoBindingAdapter
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.video.ProfileVideo
import me.vidu.mobile.databinding.ItemProfileVideoEmptyBinding
import me.vidu.mobile.databinding.ItemProfileVideoExistBinding
import app.util.DeviceUtil

class ProfileVideoAdapter : BaseAdapter<ProfileVideo>() {
    override val tag: String get() = "ProfileVideoAdapter"

    override fun getItemViewType(position: Int) = if (getItem(position).videoUrl.isNullOrEmpty()) 2 else 1

    /**
     * Only viewType 1 gets the cover layout; every other value falls to the empty one.
     */
    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int) =
        if (viewType == 1) {
            val existBinding = DataBindingUtil.inflate<ItemProfileVideoExistBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_profile_video_exist, parent, false
            )
            ExistViewHolder(existBinding)
        } else {
            val emptyBinding = DataBindingUtil.inflate<ItemProfileVideoEmptyBinding>(
                LayoutInflater.from(parent.context),
                R.layout.item_profile_video_empty, parent, false
            )
            EmptyViewHolder(emptyBinding)
        }

    private inner class ExistViewHolder(binding: ItemProfileVideoExistBinding) : ViewHolder(binding) {
        override fun bind(position: Int, item: ProfileVideo) {
            super.bind(position, item)
            (getBinding() as ItemProfileVideoExistBinding).apply {
                // Side of a square cover for two columns, taking 48 off the screen width before
                // integer division: a width of 1080 gives (1080 - 48) / 2 = 516.
                val size: Int = (DeviceUtil.getScreenWidth() - 48) / 2
                // Passing the same value as width and height keeps the cover square, and the
                // corner radius is 8 dp converted to pixels.
                FrescoBindingAdapter.bindVideoCover(
                    cover, item.videoUrl, resizeWidth = size.toFloat(), resizeHeight = size.toFloat(),
                    isCornerTransform = true, cornerRadius = DensityUtil.dpToPx(8f).toFloat()
                )
            }
        }
    }

    private inner class EmptyViewHolder(binding: ItemProfileVideoEmptyBinding) : ViewHolder(binding)

    companion object
}
