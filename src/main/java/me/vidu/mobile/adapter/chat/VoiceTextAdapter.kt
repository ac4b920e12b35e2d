/*
 * Shows voice translation progress and results from ChatText items, using each item's type as the
 * view type. Type 40 gets a row with an animated image that loads once when the holder is created.
 * Every other type falls through to the result row, so this adapter never rejects a type. Neither
 * holder adds click handling or overrides bind, so apart from that image, row contents come only
 * from the base adapter's binding.
 */
package me.vidu.mobile.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.fresco.FrescoUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.databinding.ItemVoiceTranslateResultBinding
import me.vidu.mobile.databinding.ItemVoiceTranslatingBinding

/**
 * Adapter for voice text.
 */
class VoiceTextAdapter : BaseAdapter<ChatText>() {

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type
    }

    override fun createBindingViewHolder(parent: ViewGroup, viewType: Int, layoutResId: Int): BaseAdapter<ChatText>.ViewHolder {
        val holder: BaseAdapter<ChatText>.ViewHolder
        when(viewType) {

            // Only 40 is matched here; any other value, including the types that the chat adapter
            // uses, inflates the result layout.
            40 -> {
                holder = TranslatingViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_voice_translating, parent, false))
            }
            else -> {

                holder = TranslateResultViewHolder(DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_voice_translate_result, parent, false))
            }
        }

        return holder
    }

    private inner class TranslatingViewHolder(binding: ItemVoiceTranslatingBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {

        init {

            FrescoUtil.showNetImage(binding.speechIv, "asset:///webp/speeching.webp", true)
        }
    }

    private inner class TranslateResultViewHolder(binding: ItemVoiceTranslateResultBinding) : BaseAdapter<ChatText>.ViewHolder(binding) {

    }
}
