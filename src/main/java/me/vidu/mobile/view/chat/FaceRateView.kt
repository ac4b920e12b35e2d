/*
 * A floating chat badge that shows a progress value as a percentage. The caller pushes values
 * through setProgress and toggles the badge with show and hide.
 */
package me.vidu.mobile.view.chat

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import me.vidu.mobile.R
import me.vidu.mobile.view.base.BaseConstraintLayout

class FaceRateView(context: Context, attrs: AttributeSet?) :
    BaseConstraintLayout(context, attrs),
    ChatView,
    ProgressListener {

    private var rateText: TextView? = null

    override fun getLayoutResource(): Int = R.layout.layout_chat_face_rate

    override val type: ChatViewType get() = ChatViewType.FACE_RATE

    override fun initView(context: Context, attrs: AttributeSet?, root: View) {
        rateText = root.findViewById(R.id.rate_text)

        setBackgroundResource(R.drawable.bg_chat_floating)
    }

    override fun hide() {
        visibility = GONE
    }

    override fun show() {
        visibility = VISIBLE
    }

    override fun release() {
    }

    override fun setProgress(progress: Int) {
        // The value is not clamped: setProgress(150) shows "150%". While rateText is still null,
        // the update is skipped.
        rateText?.text = "$progress%"
    }
}
