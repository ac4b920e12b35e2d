/*
 * Matching modes: IM plus RTC, or RTC alone.
 */
package me.vidu.mobile.manager.chat.match

enum class MatchMode {
    IM_RTC, ONLY_RTC
}
