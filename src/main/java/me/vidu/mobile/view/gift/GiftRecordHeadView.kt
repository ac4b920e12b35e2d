/*
 * Header row for a gift record screen that shows a user's info on a dark background, fixed at 80dp
 * high, with a chat button. setData fills UserInfoView and makes the button open TextChatActivity
 * for that user.
 */
package me.vidu.mobile.view.gift

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import listener.ViewClickListener
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.ui.activity.message.TextChatActivity
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.user.UserInfoView
import app.screen.DensityUtil

class GiftRecordHeadView : BaseConstraintLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    private var userInfoView: UserInfoView? = null
    private var chatButton: ImageView? = null

    override fun getVTag(): String = "GiftRecordHeadView"

    override fun getLayoutResource(): Int = R.layout.view_gift_record_head

    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        userInfoView = view.findViewById(R.id.user_info_view)
        chatButton = view.findViewById(R.id.chat_btn)
        setBackgroundColor(resolveColor(R.color.dark))
        // Deferred with post so that the parent has already assigned layoutParams before the
        // height is overwritten.
        post {
            val layoutParams = layoutParams
            layoutParams.height = DensityUtil.dpToPx(80f)
            setLayoutParams(layoutParams)
        }
    }

    fun setData(userInfo: BaseUserInfo) {
        userInfoView?.setUserInfo(userInfo)
        // The listener is replaced on each setData call, so the chat always opens for the most
        // recently set user.
        chatButton?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(v: View) {
                context.startActivity(Intent(context, TextChatActivity::class.java).apply {
                    // TextChatActivity receives the chat user under this extra key.
                    putExtra("text_chat_user", userInfo.createTextChatUser())
                })
            }
        })
    }
}
