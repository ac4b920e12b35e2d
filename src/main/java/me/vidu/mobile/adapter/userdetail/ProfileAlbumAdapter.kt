/*
 * Shows album photos as square grid cells. Each holder works out a cell side from the screen width
 * and hands the photo URL and lock flag to FrescoBindingAdapter.bindAlbum. It then shows the lock
 * icon once Fresco reports the final image. Item storage and the inherited bind come from
 * BaseAdapter.
 */
package me.vidu.mobile.adapter.userdetail

import android.graphics.drawable.Animatable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.FrescoBindingAdapter
import app.screen.DensityUtil
import com.facebook.imagepipeline.image.ImageInfo
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.databinding.ItemProfileAlbumBinding
import com.facebook.drawee.controller.BaseControllerListener
import app.util.DeviceUtil

class ProfileAlbumAdapter : BaseAdapter<Album>() {
    override val tag: String get() = "ProfileAlbumAdapter"

    /**
     * Every row uses item_profile_album whatever viewType or layoutId is passed, inflated with
     * attachToRoot false so that attaching the view is left to the caller.
     */
    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int): ViewHolder {
        val binding = DataBindingUtil.inflate<ItemProfileAlbumBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_profile_album, parent, false
        )
        return AlbumViewHolder(binding)
    }

    private inner class AlbumViewHolder(binding: ItemProfileAlbumBinding) : ViewHolder(binding) {
        override fun bind(position: Int, item: Album) {
            super.bind(position, item)
            (getBinding() as ItemProfileAlbumBinding).apply {
                // Screen width less 64 dp, split over three columns with integer division: with a
                // 1080-pixel width and dpToPx(64f) giving 192, 888 / 3 gives a 296-pixel side.
                val screenWidth: Int = DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(64f)
                val size = screenWidth / 3
                // The same size goes in four times so the cell stays square, followed by true, an
                // 8 dp radius converted to pixels, the locked flag and the listener.
                FrescoBindingAdapter.bindAlbum(
                    photo, item.url, size.toFloat(), size.toFloat(), size.toFloat(), size.toFloat(),
                    true, DensityUtil.dpToPx(8f).toFloat(), item.locked,
                    object : BaseControllerListener<ImageInfo>() {
                        // The lock icon is toggled only here, so it follows item.locked only after
                        // the final image is set and keeps its earlier state until then.
                        override fun onFinalImageSet(
                            id: String,
                            imageInfo: ImageInfo?,
                            anim: Animatable?
                        ) {
                            (getBinding() as ItemProfileAlbumBinding).icon.visibility =
                                if (item.locked) View.VISIBLE else View.GONE
                        }
                    })
            }
        }
    }

    companion object
}
