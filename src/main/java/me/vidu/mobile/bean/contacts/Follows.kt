/*
 * A followed-user entry, the row model for either my follow list or another user's follow list.
 * The bindable status drives the follow badge and the follow control's visibility. isMyFollowsList
 * chooses the status table: in my list the values are 10 only-I-follow, 20 mutual and 30
 * unfollowed. In another user's list they are 20 mutual, 10 only-I-follow, 5 unfollowed and 99
 * anchor. toString reports just status and the list flag.
 */
package me.vidu.mobile.bean.contacts

import android.graphics.drawable.Drawable
import android.view.View

import androidx.databinding.Bindable

import app.util.ResourceHelper

import me.vidu.mobile.BR
import me.vidu.mobile.R
import me.vidu.mobile.bean.user.BaseUserInfo

class Follows : BaseUserInfo() {

    companion object {

        /**
         * 我的关注列表
         * 单向关注
         */
        const val STATUS_MY_FOLLOW_LIST_ONLY_I_FOLLOW = 10

        /**
         * 我的关注列表
         * 互相关注
         */
        const val STATUS_MY_FOLLOW_LIST_FOLLOW_EACH_OTHER = 20

        /**
         * 我的关注列表
         * 取消了关注
         */
        const val STATUS_MY_FOLLOW_LIST_UNFOLLOW = 30

        /**
         * 其他人,关注列表
         * 我关注了该用户
         * 对方也关注了我
         */
        const val STATUS_OTHER_FOLLOW_LIST_FOLLOW_EACH_OTHER = 20

        /**
         * 其他人,关注列表
         * 我关注了该用户
         */
        const val STATUS_OTHER_FOLLOW_LIST_ONLY_I_FOLLOW_OTHER = 10

        /**
         * 其他人,关注列表
         * 未关注该用户
         */
        const val STATUS_OTHER_FOLLOW_LIST_UNFOLLOW = 5

        /**
         * 其他人,关注列表,
         * 该用户是主播
         */
        const val STATUS_OTHER_FOLLOW_LIST_ANCHOR = 99
    }

    /**
     * 是否为,我的关注列表
     * 否则为 其他用户的关注列表
     */
    var isMyFollowsList: Boolean = false

    /**
     * The setter notifies BR.status, so bound views re-read status-dependent values.
     */
    @get:Bindable
    var status: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.status)
        }


    /**
     * Returns the badge for a status passed in by the caller, which need not be this object's
     * status. For example, isMyFollowsList true with 10 gives ic_only_i_follow, and false with 5
     * falls to ic_un_follows.
     */
    fun getFollowDrawable(followStatus: Int): Drawable {
        val drawableRes = if (isMyFollowsList) {
            when (followStatus) {
                STATUS_MY_FOLLOW_LIST_ONLY_I_FOLLOW -> {
                    R.mipmap.ic_only_i_follow
                }
                STATUS_MY_FOLLOW_LIST_FOLLOW_EACH_OTHER -> {
                    //"互相关注"
                    R.mipmap.ic_follow_each_other
                }
                // An explicit 30 and any unknown value both map to the unfollow icon.
                STATUS_MY_FOLLOW_LIST_UNFOLLOW -> {
                    R.mipmap.ic_un_follows
                }
                else -> R.mipmap.ic_un_follows
            }
        } else {
            // Another user's list has no unfollowed branch: 5, 99 and any other value share the
            // else branch.
            when (followStatus) {
                STATUS_OTHER_FOLLOW_LIST_FOLLOW_EACH_OTHER -> {
                    //互相关注的标签
                    R.mipmap.ic_follow_each_other
                }
                STATUS_OTHER_FOLLOW_LIST_ONLY_I_FOLLOW_OTHER -> {
                    R.mipmap.ic_only_i_follow
                }
                else -> {
                    //未关注-未被关注；
                    R.mipmap.ic_un_follows
                }
            }
        }
        // The !! throws a NullPointerException if ResourceHelper.getDrawable returns null.
        return ResourceHelper.getDrawable(drawableRes)!!
    }


    /**
     * Only the anchor status 99 hides the follow control; 0 and all list statuses keep it VISIBLE.
     */
    val followVisible: Int
        get() = when (status) {
            // 该用户是主播
            STATUS_OTHER_FOLLOW_LIST_ANCHOR -> View.GONE
            else -> View.VISIBLE
        }

    override fun toString(): String {
        return "Follows(status=${status}, isMyFollowsList=${isMyFollowsList})"
    }
}
