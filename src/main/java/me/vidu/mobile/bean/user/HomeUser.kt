/*
 * Extends BaseUserInfo for home listings with banners and preference tags. It also picks icon and
 * status drawables from the inherited VIP and presence state. Each getter resolves a fresh
 * drawable through ResourceHelper on every call.
 */
package me.vidu.mobile.bean.user

import android.graphics.drawable.Drawable

import app.util.ResourceHelper

import me.vidu.mobile.R
import me.vidu.mobile.bean.banner.Banner

class HomeUser : BaseUserInfo() {
    var bannerList: List<Banner>? = null
    //偏好标签
    var filterList: List<HomeFilterIndexChildList>? = null

    /**
     * The VIP icon is chosen only when newVip and applyVipTheme are both true; !! throws if the
     * lookup returns null.
     */
    fun getCallDrawable(): Drawable =
        ResourceHelper.getDrawable(if (newVip && applyVipTheme) R.drawable.ic_call_vip else R.drawable.ic_call)!!

    fun getMessageDrawable(): Drawable =
        ResourceHelper.getDrawable(if (newVip && applyVipTheme) R.drawable.ic_message_vip else R.drawable.ic_message)!!

    fun getStatusDrawable(): Drawable {
        // Offline is checked before busy, so a user reporting both gets the offline background.
        val resId = if (isOffline()) {
            R.drawable.bg_user_detail_offine                  //离线
        } else if (isBusy()) {
            R.drawable.bg_user_detail_busy                    //忙碌
        } else {
            R.drawable.bg_user_detail_online                 //在线
        }
        return ResourceHelper.getDrawable(resId)!!
    }

    override fun toString(): String {
        return "HomeUser(bannerList=$bannerList, filterList=$filterList) ${super.toString()}"
    }


}
