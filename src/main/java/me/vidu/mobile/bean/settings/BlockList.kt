/*
 * Wraps a nullable page of blocked users, so either level may be null.
 */
package me.vidu.mobile.bean.settings

data class BlockList(var blockedPage:BlockedPage?)
