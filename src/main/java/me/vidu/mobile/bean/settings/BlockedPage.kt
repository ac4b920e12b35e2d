/*
 * Holds a nullable list of blocked users making up one page.
 */
package me.vidu.mobile.bean.settings

data class BlockedPage(var list:List<BlockedUser>?)
