package me.vidu.mobile.bean.star

/** The answer to a star (face) application: accepted, or to be retried with a new face image. */
data class StarApplyResult(
    var applySuccess: Boolean,
    var needRetry: Boolean = false
)
