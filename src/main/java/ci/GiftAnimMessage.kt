package ci

/** A received gift that the gift animation shows; repeated gifts of one user add to [count]. */
class GiftAnimMessage(
    var userId: String?,
    var giftId: String?,
    var giftName: String?,
    var avatarUrl: String,
    var amount: Int,
    var count: Int,
    var isVip: Boolean
) {
    /** When it was last shown (ms), to drop stale gifts. */
    var timestamp: Long = 0

    /** True once its animation played to the end. */
    var isFinished: Boolean = false
}
