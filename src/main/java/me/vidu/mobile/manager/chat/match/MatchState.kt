package me.vidu.mobile.manager.chat.match

/**
 * Match progress: idle, matching in progress, then matched successfully.
 */
enum class MatchState {
    STATE_IDLE, //空闲状态
    STATE_MATCHING, //匹配中
    STATE_MATCHED,  //匹配成功
}
