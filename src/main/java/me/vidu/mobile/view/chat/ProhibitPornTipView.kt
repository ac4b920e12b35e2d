/*
 * Shows one line of tip text in the chat. setProhibitPornTip writes into the text view found in
 * initView, and a call made before initView has run does nothing because of the safe call.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.screen.DensityUtil
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView

class ProhibitPornTipView(context: Context, attrs: AttributeSet?) : BaseConstraintLayout(context, attrs), ChatView, ProhibitPornTipView2 {
    private var tipText: CustomTextView? = null

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        tipText = root.findViewById(R.id.prohibit_porn_tip_text)
        // 48 dp converted to pixels keeps the bar from collapsing when the tip is short or empty.
        minHeight = DensityUtil.dpToPx(48.0f)
    }

    override fun setProhibitPornTip(tip: String) {
        tipText?.text = tip
    }

    override val type get() = ChatViewType.PROHIBIT_PORN_TIP

    override fun release() = Unit

    override fun getLayoutResource(): Int = R.layout.prohibit_porn_tip

    override fun canShowInChat() = super.canShowInChat()

    override fun show() {
        visibility = VISIBLE
    }

    override fun hide() {
        visibility = GONE
    }
}
