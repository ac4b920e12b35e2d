/*
 * Carries only the uid of the user who sent the gift.
 */
package me.vidu.mobile.bean.event

data class AcceptGiftEvent(var sendGiftUid: String)
