/*
 * Combines the list of unaccepted-gift senders with a paged list of sending users.
 */
package me.vidu.mobile.bean.gift

data class SendGiftUserList(var notAcceptedList: List<SendGiftUser>?, var sendUserPage: SendGiftUserPage?)
