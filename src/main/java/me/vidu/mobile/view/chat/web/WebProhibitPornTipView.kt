/*
 * Shows a text tip on the web chat screen. After inflation it sets its background and keeps the
 * tip text view. The chat host fills in the text through setProhibitPornTip and toggles the view
 * with show and hide.
 */
package me.vidu.mobile.view.chat.web

import android.content.Context
import android.util.AttributeSet
import android.view.View
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import me.vidu.mobile.view.chat.ChatView
import me.vidu.mobile.view.chat.ChatViewType
import me.vidu.mobile.view.chat.ProhibitPornTipView2

/**
 * Function:Web端涉黄提示View栏目
 */
class WebProhibitPornTipView : BaseConstraintLayout, ChatView, ProhibitPornTipView2 {
    private var tipText: CustomTextView? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        setBackgroundResource(R.drawable.shape_bg_web_chat_prohibit_porn_tip)
        tipText = root.findViewById(R.id.tv_prohibit_porn_tip)
    }

    override fun release() {}

    override val type: ChatViewType
        get() = ChatViewType.PROHIBIT_PORN_TIP

    override fun hide() {
        visibility = View.GONE
    }

    override fun setProhibitPornTip(tip: String) {
        // Because of the ?. call, a tip passed before initView has found the text view is dropped
        // without any error.
        tipText?.text = tip
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    override fun getLayoutResource(): Int = R.layout.chat_view_web_video_prohibit_porn_tip
}
