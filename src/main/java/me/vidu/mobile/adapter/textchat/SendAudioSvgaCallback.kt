/*
 * Shows a loaded SVGA animation in the sent-audio row's animationView, as the received-audio
 * callback does with svgaView.
 */
package me.vidu.mobile.adapter.textchat

import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import me.vidu.mobile.databinding.ItemTextChatSendAudioBinding
import svga.SvgaLoadListener

class SendAudioSvgaCallback(
    private val binding: ItemTextChatSendAudioBinding,
) : SvgaLoadListener() {

    override fun onLoaded(entity: SVGAVideoEntity) {
        val drawable = SVGADrawable(entity)
        binding.animationView.setImageDrawable(drawable)
        // Stops at frame 0 without playing.
        binding.animationView.stepToFrame(0, false)
    }
}
