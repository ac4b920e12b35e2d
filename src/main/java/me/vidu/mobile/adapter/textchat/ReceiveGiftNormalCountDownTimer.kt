/*
 * Counts down a received gift's remaining time, rewriting contentText each second, then removes
 * itself from adapter.giftExpireTimers and redraws its row.
 */
package me.vidu.mobile.adapter.textchat

import android.os.CountDownTimer
import app.util.ResourceHelper
import me.vidu.mobile.R
import me.vidu.mobile.databinding.ItemTextChatReceiveGiftNormalBinding
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.utils.DateUtil

class ReceiveGiftNormalCountDownTimer(
    private val binding: ItemTextChatReceiveGiftNormalBinding,
    private val adapter: TextChatAdapter,
    private val message: DbMessage,
    private val position: Int,
    millis: Long
) : CountDownTimer(millis, 1000) {

    override fun onTick(millis: Long) {
        // Integer division floors, so 59,500 ms left shows as 59 seconds.
        val seconds = millis / 1000
        binding.contentText.text =
            ResourceHelper.getString(
                R.string.gift_countdown,
                DateUtil.formatSeconds(seconds.toString())
            )
    }

    override fun onFinish() {
        adapter.giftExpireTimers.remove(message.localId)
        // Exceptions from notifyItemChanged are caught and ignored, so the finish step ends
        // quietly.
        try {
            adapter.notifyItemChanged(position)
        } catch (e: Exception) {
        }
    }
}
