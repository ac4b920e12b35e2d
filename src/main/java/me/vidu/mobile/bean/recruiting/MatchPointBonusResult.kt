/*
 * Wraps a list of MatchPointBonus entries that stays null until assigned.
 */
package me.vidu.mobile.bean.recruiting

data class MatchPointBonusResult(
    var pointsBonusList: List<MatchPointBonus>? = null,
)
