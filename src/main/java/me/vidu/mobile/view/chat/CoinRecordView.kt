/*
 * Shows the user's coin balance on a translucent panel. Whoever holds this view as a
 * ViewStateListener passes in a coin value, which is logged and written into the text view. show
 * and hide switch between visible and gone, and release has nothing to free.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView

class CoinRecordView constructor(
    context: Context,
    attributeSet: AttributeSet?
) : BaseConstraintLayout(context, attributeSet), ChatView, ViewStateListener {

    private var coinText: CustomTextView? = null

    override val type: ChatViewType
        get() = ChatViewType.COIN_RECORD

    override fun getLayoutResource(): Int =
        R.layout.view_coin_record

    /**
     * 初始化View
     */
    override fun initView(context: Context, attributeSet: AttributeSet?, view: View) {
        coinText = view.findViewById(R.id.coinText)
        // The translucent background is set in code rather than left to the layout.
        setBackgroundResource(R.drawable.bg_modal_translucent)
    }

    /**
     * 刷新用户金币
     *
     * @param coin 金币
     */
    override fun onStateChanged(coin: Int) {
        LogManager.info("CoinRecordView", "refreshCoin -> coin($coin)")
        // The integer is written as plain decimal text, for example 1250 becomes "1250".
        coinText?.text = "$coin"
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun hide() {
        visibility = View.GONE
    }

    override fun canShowInChat(): Boolean {
        return super<ChatView>.canShowInChat()
    }

    override fun release() {}

    companion object
}
