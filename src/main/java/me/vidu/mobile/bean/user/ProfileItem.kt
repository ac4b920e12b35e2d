/*
 * Pairs a title and content with a type code; the companion constants name the type values 1
 * through 5.
 */
package me.vidu.mobile.bean.user

data class ProfileItem(var type: Int?, var title: String?, var content: String?) {
    companion object {
        //国籍
        const val PROFILE_COUNTRY = 1
        //在线时间
        const val PROFILE_ONLINE_TIME = 2
        //回复率
        const val PROFILE_ANSWER_RATE = 3
        //当地时间
        const val PROFILE_LOCAL_TIME = 4
        //通话时长
        const val PROFILE_CALL_LENGTH = 5
    }
}
