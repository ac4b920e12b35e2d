/*
 * Pairs a timestamp with an invitation state code, with the known codes listed in the companion.
 */
package me.vidu.mobile.bean.chat.private_

data class InvitationState(
    var time: Long,
    var state: Int
) {
    /**
     * The codes are not sequential and state is never checked against them, so it can hold any
     * Int; 25 sits between 10 and 30.
     */
    companion object {
        // 发起邀约（10）
        const val SEND_INVITATION = 10
        // 取消邀约（30）
        const val CANCEL_INVITATION = 30
        // 对邀约接受（40）
        const val ACCEPT_INVITATION = 40
        // 对邀约拒绝（50）
        const val REFUSE_INVITATION = 50
        // 60-未收到对方响应
        const val NOT_RECEIVE_RESPONSE_INVITATION = 60

        // 响应邀约（25）
        const val RESPONSE_INVITATION = 25
        // 61-未发送对方响应
        const val NOT_SEND_RESPONSE_INVITATION = 61
        // 62邀约过期
        const val INVITATION_EXPIRED = 62

    }

}
