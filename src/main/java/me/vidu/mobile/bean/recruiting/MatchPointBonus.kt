/*
 * Holds one bonus entry: an integer type plus two optional remark texts.
 */
package me.vidu.mobile.bean.recruiting

data class MatchPointBonus(
    var type: Int = 0,
    var pointsRemark: String? = null,
    var bonusRemark: String? = null,
)
