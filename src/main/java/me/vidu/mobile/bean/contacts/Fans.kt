package me.vidu.mobile.bean.contacts

import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.Bindable

import app.util.ResourceHelper

import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo

class Fans : BaseUserInfo() {

    companion object {

        /**
         * 我的粉丝列表
         * 我关注了该用户
         */
        const val STATUS_MY_FANS_LIST_I_FOLLOW_OTHER = 10

        /**
         * 我的粉丝列表
         * 互相关注
         */
        const val STATUS_MY_FANS_LIST_FOLLOW_EACH_OTHER = 20

        /**
         * 其他人的粉丝列表
         * 未关注该用户
         */
        const val STATUS_OTHER_FANS_LIST_UNFOLLOW = 5

        /**
         * 其他人,粉丝列表
         * 我关注了该用户
         * 对方也关注了我
         */
        const val STATUS_OTHER_FANS_LIST_FOLLOW_EACH_OTHER = 20

        /**
         * 其他人,粉丝列表
         * 我关注了该用户
         */
        const val STATUS_OTHER_FANS_LIST_ONLY_I_FOLLOW_OTHER = 10

        /**
         * 其他人,粉丝列表,
         * 该用户是主播
         */
        const val STATUS_OTHER_FANS_LIST_ANCHOR = 99
    }

    /**
     * Must be set before getFollowDrawable is used, because it switches between the two status
     * tables.
     */
    var isMyFansList: Boolean = false


    /**
     * Each assignment notifies BR.status, so views bound to status refresh.
     */
    @get:Bindable
    var status: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.status)
        }


    /**
     * In my fans list only 20 earns the mutual badge, and 10 falls to the unfollow icon. In
     * another user's list, 20 gives mutual, 10 gives only-I-follow, and 5 or 99 give the unfollow
     * icon.
     */
    fun getFollowDrawable(followStatus: Int): Drawable {
        // The trailing !! turns a null from ResourceHelper.getDrawable into a
        // NullPointerException.
        return ResourceHelper.getDrawable(
            if (isMyFansList) {
                when (followStatus) {
                    Follows.STATUS_MY_FOLLOW_LIST_FOLLOW_EACH_OTHER -> {
                        //互相关注的标签
                        R.mipmap.ic_follow_each_other
                    }
                    else -> {
                        R.mipmap.ic_un_follows
                    }
                }
            } else {
                when (followStatus) {
                    Follows.STATUS_OTHER_FOLLOW_LIST_FOLLOW_EACH_OTHER -> {
                        //互相关注
                        R.mipmap.ic_follow_each_other
                    }
                    Follows.STATUS_OTHER_FOLLOW_LIST_ONLY_I_FOLLOW_OTHER -> {
                        //已关注
                        R.mipmap.ic_only_i_follow
                    }
                    else -> {
                        R.mipmap.ic_un_follows
                    }
                }
            }
        )!!
    }

    /**
     * Status 99, an anchor, gives GONE, and every other value, including the default 0, gives
     * VISIBLE.
     */
    val followVisible: Int
        get() = if (status == STATUS_OTHER_FANS_LIST_ANCHOR) View.GONE else View.VISIBLE

    override fun toString(): String {
        return "Fans(status=${status}, isMyFansList=${isMyFansList})"
    }
}
