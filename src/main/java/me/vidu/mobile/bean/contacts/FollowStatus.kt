/*
 * Follow state for a user id. isUnFollow is true only for status 30, so the default 0 and the
 * follow value 10 both read as not unfollowed.
 */
package me.vidu.mobile.bean.contacts

class FollowStatus(var status: Int = 0) {
    companion object {
        private const val STATUS_FOLLOW = 10
        private const val STATUS_UNFOLLOW = 30
    }

    var uid: String? = null

    fun isUnFollow(): Boolean = STATUS_UNFOLLOW == status

    override fun toString(): String {
        return "FollowStatus(status=${status}, uid=${uid})"
    }
}
