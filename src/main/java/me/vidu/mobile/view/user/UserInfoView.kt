/*
 * Shows a user's avatar, VIP badge, country flag, name, diamond count and points in one inflated
 * layout. initView looks up the child views and keeps them in nullable fields, and setUserInfo
 * fills them from a BaseUserInfo. Until initView has run, every field is null and each safe call
 * in setUserInfo does nothing.
 */
package me.vidu.mobile.view.user

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.FrescoBindingAdapter.bindAvatarRequest
import app.binding.FrescoBindingAdapter.bindRoundFlag
import com.facebook.drawee.view.SimpleDraweeView
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo
import me.vidu.mobile.view.base.BaseConstraintLayout
import me.vidu.mobile.view.base.CustomTextView
import app.util.ResourceHelper

class UserInfoView(context: Context, attributeSet: AttributeSet?) : BaseConstraintLayout(context, attributeSet) {

    private var avatar: SimpleDraweeView? = null
    private var vipBadge: ImageView? = null
    private var countryFlag: SimpleDraweeView? = null
    private var username: CustomTextView? = null
    private var diamond: CustomTextView? = null
    private var unconvertiblePoint: CustomTextView? = null
    private var pointsLayout: ConstraintLayout? = null

    /**
     * Each lookup uses the given view. If an id is missing from the layout, findViewById returns
     * null and the matching step in setUserInfo is skipped.
     */
    override fun initView(context: Context, attrs: AttributeSet?, view: View) {
        avatar = view.findViewById(R.id.civ_avatar)
        vipBadge = view.findViewById(R.id.iv_vip_icon)
        countryFlag = view.findViewById(R.id.iv_country)
        username = view.findViewById(R.id.tv_user_name)
        diamond = view.findViewById(R.id.tv_total_diamonds)
        unconvertiblePoint = view.findViewById(R.id.tv_total_points)
        pointsLayout = view.findViewById(R.id.cl_point)
    }

    override fun getLayoutResource(): Int = R.layout.view_user_info

    override fun getVTag(): String = "UserInfoView"

    /**
     * Every call overwrites all seven views, so nothing from an earlier user is left behind.
     */
    fun setUserInfo(userInfo: BaseUserInfo) {
        bindAvatarRequest(avatar, userInfo.avatar, 0f, 0f, 48f, 48f)
        // GONE rather than INVISIBLE, so the badge's space collapses for users who are not new
        // VIPs.
        vipBadge?.visibility = if (userInfo.newVip) View.VISIBLE else View.GONE
        // The last argument depends on the same newVip flag as the badge: Color.WHITE for new
        // VIPs, otherwise the white_two_level_text resource color.
        bindRoundFlag(
            countryFlag, userInfo.countryFlag, 0f, 0f, 16f, 16f,
            if (userInfo.newVip) Color.WHITE else ResourceHelper.getColor(R.color.white_two_level_text)
        )
        username?.text = userInfo.username
        username?.setTextColor(userInfo.getUsernameColor())
        // Diamonds and points are shown exactly as BaseUserInfo holds them, with no formatting
        // here.
        diamond?.text = userInfo.diamond
        unconvertiblePoint?.text = userInfo.unconvertiblePoint
        // The points area's background comes from the user object, so it can change from one user
        // to the next.
        pointsLayout?.background = userInfo.getDiamondsPointsBg()
    }

    companion object
}
