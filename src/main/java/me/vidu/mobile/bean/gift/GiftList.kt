/*
 * Wrapper holding a nullable list of Gift items, which stays null until assigned.
 */
package me.vidu.mobile.bean.gift

data class GiftList(var giftList: List<Gift>? = null)
