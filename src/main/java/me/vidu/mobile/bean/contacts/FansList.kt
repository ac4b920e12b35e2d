/*
 * Wraps one FansPage in followedPage, which stays null unless it is set.
 */
package me.vidu.mobile.bean.contacts

data class FansList(var followedPage: FansPage? = null)
