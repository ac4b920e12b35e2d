package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import cj.c_2
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.event.RemoveBlurEvent
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView

class BlurTipView(context: Context, attrs: AttributeSet?) : BaseConstraintLayout(context, attrs),
    ChatView, ChatNoticeListener {
    private var tipText: CustomTextView? = null
    private var closeButton: CustomTextView? = null

    override fun getLayoutResource(): Int =
        R.layout.layout_chat_blur_tip

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        tipText = view.findViewById(R.id.content_text)
        closeButton = view.findViewById(R.id.close_text)
        // Tapping close posts RemoveBlurEvent and does not hide this view itself.
        closeButton?.setOnClickListener(RemoveBlurListener())
    }

    /**
     * The view is made visible before the text is set. If content_text is absent from the layout,
     * the text is silently skipped.
     */
    override fun showNotice(tip: String) {
        show()
        tipText?.text = tip
    }

    override val type: ChatViewType
        get() = ChatViewType.BLUR_TIP

    /**
     * This view never shows in the chat list. It only appears through showNotice.
     */
    override fun canShowInChat(): Boolean {
        return false
    }

    override fun release() {
    }

    override fun hide() {
        // GONE, rather than INVISIBLE, frees the space this view takes in the parent.
        visibility = View.GONE
    }

    override fun show() {
        visibility = View.VISIBLE
    }

    class RemoveBlurListener : ViewClickListener() {
        override fun onViewClick(view: View) {
            c_2.c().k(RemoveBlurEvent())
        }
    }
}
