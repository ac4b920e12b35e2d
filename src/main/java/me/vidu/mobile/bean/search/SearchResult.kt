package me.vidu.mobile.bean.search

/**
 * Represents the result of a search operation, containing a page of matched users.
 */
data class SearchResult(
    var userPage: SearchUserPage? = null
)
