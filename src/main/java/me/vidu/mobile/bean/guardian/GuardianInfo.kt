/*
 * Pairs an optional price-reminder string with an optional guardian user, and both default to
 * null.
 */
package me.vidu.mobile.bean.guardian

import me.vidu.mobile.bean.user.BaseUser

data class GuardianInfo(
    var priceRemind: String? = null,
    var guardianUser: BaseUser? = null
)
