/*
 * Groups a nullable page of users with a nullable banner list; both default to null.
 */
package me.vidu.mobile.bean.user

import me.vidu.mobile.bean.banner.Banner

data class UserList(
    var userPage: Users? = null,
    var bannerList: List<Banner>? = null
)
