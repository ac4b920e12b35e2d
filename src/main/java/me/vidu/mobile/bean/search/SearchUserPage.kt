package me.vidu.mobile.bean.search

import me.vidu.mobile.bean.user.BaseUserInfo

/**
 * Represents a page of search results, containing a list of user information.
 */
data class SearchUserPage(
    var list: List<BaseUserInfo>? = null
)
