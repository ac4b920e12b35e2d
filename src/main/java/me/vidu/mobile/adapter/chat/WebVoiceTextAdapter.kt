/*
 * Shows voice-translation rows in a list. A type-40 item gets an "in progress" row with an
 * animated image, and every other type gets the result layout. The item's type is used as the
 * view-type key with no remapping.
 */
package me.vidu.mobile.adapter.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.fresco.FrescoUtil
import me.vidu.mobile.R
import me.vidu.mobile.adapter.base.BaseAdapter
import me.vidu.mobile.bean.chat.ChatText
import me.vidu.mobile.databinding.ItemVoiceTranslateResultWebBinding
import me.vidu.mobile.databinding.ItemVoiceTranslatingWebBinding

class WebVoiceTextAdapter : BaseAdapter<ChatText>() {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    override fun createBindingViewHolder(
        parent: ViewGroup,
        viewType: Int,
        relationId: Int
    ): ViewHolder {
        // Because else catches every type other than 40, no item type makes this method fail.
        return when (viewType) {
            40 -> {
                val binding = DataBindingUtil.inflate<ItemVoiceTranslatingWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_voice_translating_web, parent, false
                )
                TranslatingViewHolder(binding)
            }
            else -> {
                val binding = DataBindingUtil.inflate<ItemVoiceTranslateResultWebBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.item_voice_translate_result_web, parent, false
                )
                ResultViewHolder(binding)
            }
        }
    }

    private inner class TranslatingViewHolder(binding: ItemVoiceTranslatingWebBinding) :
        ViewHolder(binding) {

        /**
         * The animation is loaded from an app asset once per holder at creation, not on each bind,
         * so every in-progress row shows the same image whatever item it holds.
         */
        init {
            binding.let {
                // 设置动画
                FrescoUtil.showNetImage(
                    it.speechIv,
                    "asset:///webp/speeching.webp", true
                )
            }
        }
    }

    /**
     * The result row adds no code of its own and relies on the base holder's bind.
     */
    private inner class ResultViewHolder(binding: ItemVoiceTranslateResultWebBinding) :
        ViewHolder(binding)

}
