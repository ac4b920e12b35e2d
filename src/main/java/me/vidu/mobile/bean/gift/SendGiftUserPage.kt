/*
 * One page of SendGiftUser items, held as a nullable list.
 */
package me.vidu.mobile.bean.gift

data class SendGiftUserPage(var list: List<SendGiftUser>?)
