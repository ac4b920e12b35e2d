/*
 * Shows a profile's album as RecyclerView cells. An album with a URL gets the photo layout, and an
 * album whose URL is empty gets the placeholder layout. The placeholder holder sizes its own frame
 * to a square with the side equal to a third of the screen width less 64dp. It does this after
 * posting to the view, so the height is set once the queued runnable runs.
 */
package me.vidu.mobile.adapter.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.databinding.DataBindingUtil

import app.screen.DensityUtil
import app.util.DeviceUtil

import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.album.Album
import me.vidu.mobile.databinding.ItemAlbumEmptyBinding
import me.vidu.mobile.databinding.ItemAlbumExistBinding

class AlbumsAdapter : BaseAdapter<Album>() {
    override fun getItemViewType(position: Int): Int {
        // An empty url marks an empty slot and gives view type 2; any non-empty url gives 1.
        return if (getItem(position).url.isEmpty()) 2 else 1
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, extra: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 1) {
            // The inner return leaves the function with the photo holder, which is the same result
            // the if expression would yield.
            return ExistViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_album_exist, parent, false))
        } else {
            EmptyViewHolder(DataBindingUtil.inflate(inflater, R.layout.item_album_empty, parent, false))
        }
    }

    override val tag: String get() = "AlbumsAdapter"

    private inner class ExistViewHolder(binding: ItemAlbumExistBinding) : ViewHolder(binding)
    private inner class EmptyViewHolder(binding: ItemAlbumEmptyBinding) : ViewHolder(binding) {
        init {
            val frameLayout = binding.frameLayout
            // Posting delays the resize until the view's message queue runs it, after the holder
            // has been constructed.
            frameLayout.post({ applyItemHeight(frameLayout) })
        }

        private fun applyItemHeight(frameLayout: FrameLayout) {
            val params = frameLayout.layoutParams
            // All values are integers, so the division truncates. For a 1080px screen at density
            // 3, 64dp is 192px, and (1080 - 192) / 3 = 296px of height.
            val photoWidth = (DeviceUtil.getScreenWidth() - DensityUtil.dpToPx(64f)) / 3
            params.height = photoWidth
            frameLayout.layoutParams = params
        }
    }

    companion object {

    }
}
