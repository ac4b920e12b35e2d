/*
 * Shows a loaded SVGA animation in the received-audio row's svgaView.
 */
package me.vidu.mobile.adapter.textchat

import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.SVGADrawable
import me.vidu.mobile.databinding.ItemTextChatReceiveAudioBinding
import svga.SvgaLoadListener

class ReceiveAudioSvgaCallback(
    private val binding: ItemTextChatReceiveAudioBinding,
) : SvgaLoadListener() {

    override fun onLoaded(entity: SVGAVideoEntity) {
        val drawable = SVGADrawable(entity)
        binding.svgaView.setImageDrawable(drawable)
        // Frame 0 with the play flag false leaves the animation shown on its first frame without
        // starting playback.
        binding.svgaView.stepToFrame(0, false)
    }
}
