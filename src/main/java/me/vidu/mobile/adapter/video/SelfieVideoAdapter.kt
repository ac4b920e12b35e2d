/*
 * Shows selfie videos in one of three row states chosen from each item's videoType: uploading,
 * uploaded or empty. The type number goes out unchanged as the view type, and
 * createBindingViewHolder maps it to a layout and a holder class. None of the holders override
 * bind, so row contents come from the inherited ViewHolder.bind and the layouts' bindings.
 */
package me.vidu.mobile.adapter.video

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.video.SelfieVideo
import me.vidu.mobile.databinding.ItemSelfieVideoEmptyBinding
import me.vidu.mobile.databinding.ItemSelfieVideoUploadedBinding
import me.vidu.mobile.databinding.ItemSelfieVideoUploadingBinding

class SelfieVideoAdapter : BaseAdapter<SelfieVideo>() {
    override val tag: String get() = "SelfieVideoAdapter"

    /**
     * videoType is passed through unchanged, so its values have to match the cases below: 1 means
     * uploading and 2 means uploaded.
     */
    override fun getItemViewType(position: Int) = getItem(position).videoType

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutId: Int) =
        when (viewType) {
            1 -> {
                val uploadingBinding =
                    DataBindingUtil.inflate<ItemSelfieVideoUploadingBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_selfie_video_uploading, parent, false
                    )
                UploadingViewHolder(uploadingBinding)
            }

            2 -> {
                val uploadedBinding =
                    DataBindingUtil.inflate<ItemSelfieVideoUploadedBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_selfie_video_uploaded, parent, false
                    )
                UploadedViewHolder(uploadedBinding)
            }

            else -> {
                // Any other value, such as 0 or a negative number, lands here and shows the empty
                // placeholder layout.
                val emptyBinding =
                    DataBindingUtil.inflate<ItemSelfieVideoEmptyBinding>(
                        LayoutInflater.from(parent.context),
                        R.layout.item_selfie_video_empty, parent, false
                    )
                EmptyViewHolder(emptyBinding)
            }
        }

    private inner class UploadingViewHolder(binding: ItemSelfieVideoUploadingBinding) : ViewHolder(binding)

    private inner class UploadedViewHolder(binding: ItemSelfieVideoUploadedBinding) : ViewHolder(binding)

    private inner class EmptyViewHolder(binding: ItemSelfieVideoEmptyBinding) : ViewHolder(binding)

    companion object
}
