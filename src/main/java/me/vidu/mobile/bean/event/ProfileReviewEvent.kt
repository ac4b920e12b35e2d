package me.vidu.mobile.bean.event

/** The profile changes are [inReview] or not. */
data class ProfileReviewEvent(val inReview: Boolean)
