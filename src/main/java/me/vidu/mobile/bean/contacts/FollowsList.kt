/*
 * Wraps one FollowsPage in followingPage, which stays null unless it is set.
 */
package me.vidu.mobile.bean.contacts

data class FollowsList(var followingPage: FollowsPage? = null)
