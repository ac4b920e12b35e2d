/*
 * Tells listeners why onPlayingChanged reports playing started or stopped.
 */
package me.vidu.mobile.utils.audio.player

enum class PlayingChangedReason {
    START,
    PAUSE,
    COMPLETED,
    ERROR
}
