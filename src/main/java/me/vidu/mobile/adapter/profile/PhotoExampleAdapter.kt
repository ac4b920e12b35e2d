/*
 * Shows example photos from a list of Drawable items, all in one layout. Because getItemViewType
 * is not overridden, every row uses the single PhotoViewHolder. Each holder posts a resize that
 * sets its image's height from the screen width. The width is left as the layout defines it.
 */
package me.vidu.mobile.adapter.profile

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView

import androidx.databinding.DataBindingUtil

import app.screen.DensityUtil
import app.util.DeviceUtil

import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.databinding.ItemPhotoExampleBinding

class PhotoExampleAdapter : BaseAdapter<Drawable>() {
    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, extra: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return PhotoViewHolder(DataBindingUtil.inflate(
            inflater, R.layout.item_photo_example, parent, false
        ))
    }

    override val tag: String get() = "PhotoExampleAdapter"

    private inner class PhotoViewHolder(binding: ItemPhotoExampleBinding) : ViewHolder(binding) {
        init {
            val imageView = binding.imageView
            // The height is applied in a posted runnable, so it takes effect after construction
            // when the view's queue runs it.
            imageView.post({ applyPhotoHeight(imageView) })
        }

        private fun applyPhotoHeight(imageView: ImageView) {
            val params = imageView.layoutParams
            // The column width is the screen width less 48dp, split three ways with integer
            // division. With 1080px at density 3, 48dp is 144px, which gives 936 / 3 = 312.
            val photoWidth = (DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(48f)) / 3
            // The 1.23 ratio makes the image taller than wide and the result is truncated, so 312
            // * 1.23 = 383.76 becomes a height of 383px.
            params.height = (photoWidth * 1.23).toInt()
            imageView.layoutParams = params
        }
    }

    companion object {

    }
}
