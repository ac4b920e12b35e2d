/*
 * Pairs a timestamp with an integer state code. The codes 0 to 14 mark IM and RTC join, leave and
 * failure events on the local or remote side, plus first-video-frame and content flags.
 */
package me.vidu.mobile.bean.chat

data class RoomState(var time: Long, var state: Int) {
    companion object {
        const val CHAT_CANCELED = 0
        const val LOCAL_JOIN_IM = 1
        const val LOCAL_LEAVE_IM = 2
        const val REMOTE_JOIN_IM = 3
        const val REMOTE_LEAVE_IM = 4
        const val LOCAL_JOIN_RTC = 5
        const val LOCAL_LEAVE_RTC = 6
        const val REMOTE_JOIN_RTC = 7
        const val REMOTE_LEAVE_RTC = 8
        const val LOCAL_JOIN_IM_FAILED = 9
        const val LOCAL_JOIN_RTC_FAILED = 10
        const val FIRST_LOCAL_VIDEO_FRAME_PUBLISHED = 11
        const val FIRST_REMOTE_VIDEO_FRAME_DECODED = 12
        const val LOCAL_PORN = 13
        const val REMOTE_PORN = 14

        /**
         * Channel-join codes start at 110, apart from the 0 to 14 event codes, so the two sets
         * cannot collide.
         */
        const val JOIN_1V1_CHANNEL = 110
        const val COMMON_JOIN_CHANNEL = 120

    }

}
