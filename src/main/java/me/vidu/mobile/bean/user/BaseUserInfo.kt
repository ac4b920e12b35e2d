/*
 * Extends the base user with profile, balance and presence fields, and turns them into display
 * resources. Presence comes from two fields: the onlineStatus flag and the availableStatus code.
 * isOffline, isBusy and isFree combine them, and the drawable, colour and text getters branch on
 * those results. VIP styling applies only when both newVip and applyVipTheme are true. Several
 * getters replace empty values with defaults, so reading a field can return something other than
 * what was stored.
 */
package me.vidu.mobile.bean.user

import android.graphics.drawable.Drawable
import annotation.Exclude
import me.vidu.mobile.R
import app.util.ResourceHelper
import java.util.Locale

open class BaseUserInfo : BaseUser() {
    companion object {
        /**
         * Gender codes are strings while gender is an Int, so checks convert with toInt(). For
         * example, a gender of 10 matches GENDER_MALE.
         */
        const val GENDER_OTHER = "5"
        const val GENDER_MALE = "10"
        const val GENDER_FEMALE = "20"
        /**
         * Compared with availableStatus. Only STATUS_OFFLINE counts without onlineStatus being
         * true.
         */
        const val STATUS_FREE = 10
        const val STATUS_BUSY = 20
        const val STATUS_OFFLINE = 30
        const val STATUS_FULL_REQUEST = 40
        const val AVATAR_FEMALE = "https://static.cdn.example/data/static/ico/default-avatar-female.png"
    }

    var serial: String? = null
    var gender: Int = 0
    var age: String? = null
    var biography: String? = null
        get() = with(field) {
            // A null or empty value reads as the default biography string resource; any other
            // value is trimmed.
            if (isNullOrEmpty()) ResourceHelper.getString(R.string.friend_default_biography) else field!!.trim { it <= ' ' }
        }
    var countryName: String? = null
        get() = with(field) {
            // Upper-cases only the first character, using the English locale, so "china" reads as
            // "China". A null or empty value reads as "".
            if (isNullOrEmpty()) "" else field!!.substring(0, 1).uppercase(Locale.ENGLISH) + field!!.substring(1)
        }
    var countryFlag: String? = null
    var clientVersion: String? = null
    var newVip: Boolean = false
    var diamond: String? = null
        get() = with(field) {
            // A null or empty balance reads as "0", so the display is never blank.
            if (isNullOrEmpty()) "0" else field
        }
    var unconvertiblePoint: String? = null
        get() = with(field) {
            if (isNullOrEmpty()) "0" else field
        }
    /**
     * Defaults to false, so VIP resources stay off until it is set, even for a newVip user.
     */
    @field:Exclude
    open var applyVipTheme: Boolean = false
    var availableStatus: Int = 0
    var onlineStatus: Boolean = false

    // 根据在线状态获取未离线的图标和背景
    fun getBackgroundDrawable(): Drawable {
        // Offline is checked before busy, so a busy code with onlineStatus false shows gray. Free
        // and any other code, such as STATUS_FULL_REQUEST, fall through to green.
        return ResourceHelper.getDrawable(
            if (isOffline()) R.drawable.bg_corner_gray8
            else if (isBusy()) R.drawable.bg_corner_yellow8
            else R.drawable.bg_corner_green8
        )!!
    }

    // 根据在线状态获取描边背景
    fun getStatusViewBackground(): Drawable = ResourceHelper.getDrawable(
        if (isOffline()) R.drawable.bg_circle_gray
        else if (isBusy()) R.drawable.bg_circle_yellow
        else R.drawable.bg_circle_green
    )!!

    // 根据在线状态获取文本颜色
    fun getStatusTextColor(): Int {
        // Only offline changes the colour; busy and free both use white.
        return ResourceHelper.getColor(
            if (isOffline()) R.color.background_opacity_60
            else android.R.color.white
        )
    }

    // 根据在线状态获取文本
    fun getStatusText(): String {
        // Follows the same order as the drawables: offline, then busy, then free for everything
        // else.
        return ResourceHelper.getString(
            if (isOffline()) R.string.friend_status_offline
            else if (isBusy()) R.string.friend_status_busy
            else R.string.friend_status_free
        )
    }

    // 获取钻石积分背景
    open fun getDiamondsPointsBg(): Drawable =
        ResourceHelper.getDrawable(if (newVip && applyVipTheme) R.drawable.bg_vip_corner_tag_round else R.drawable.bg_corner_tag_round)!!

    // 获取用户信息背景
    open fun getUserInfoBg(): Drawable =
        ResourceHelper.getDrawable(if (newVip && applyVipTheme) R.drawable.bg_vip_user_info else R.drawable.bg_user_info)!!

    // 获取用户昵称颜色
    open fun getUsernameColor(): Int =
        ResourceHelper.getColor(if (newVip && applyVipTheme) android.R.color.white else R.color.text_color)

    // 获取性别图标
    fun getGenderDrawable(): Drawable {
        // Any value other than 10 or 20, including 5 and the default 0, gets the other-gender
        // icon.
        return ResourceHelper.getDrawable(
            if (gender == GENDER_MALE.toInt()) R.drawable.ic_male
            else if (gender == GENDER_FEMALE.toInt()) R.drawable.ic_female
            else R.drawable.ic_gender_other
        )!!
    }

    fun isBusy(): Boolean {
        return onlineStatus && availableStatus == STATUS_BUSY
    }

    /**
     * True whenever onlineStatus is false, whatever availableStatus holds. An online user with
     * code 40 is neither offline, busy nor free.
     */
    fun isOffline(): Boolean {
        return !onlineStatus || availableStatus == STATUS_OFFLINE
    }

    fun isFree(): Boolean {
        return onlineStatus && availableStatus == STATUS_FREE
    }


    open fun isMale(): Boolean {
        return gender == GENDER_MALE.toInt()
    }

    /**
     * Reads values through their getters, so default biography, "0" balances and capitalized
     * country appear here. The base fields are then appended.
     */
    override fun toString(): String {
        return "BaseUserInfo(serial=$serial, gender=$gender, age=$age, biography=$biography, countryName=$countryName, countryFlag=$countryFlag, clientVersion=$clientVersion, newVip=$newVip, diamond=$diamond, unconvertiblePoint=$unconvertiblePoint, applyVipTheme=$applyVipTheme, availableStatus=$availableStatus, onlineStatus=$onlineStatus) ${super.toString()}"
    }


}
