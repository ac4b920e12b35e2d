/*
 * Response wrapper holding a nullable GiftRecordPage under orderPage.
 */
package me.vidu.mobile.bean.gift

data class GiftRecordList(var orderPage: GiftRecordPage? = null)
