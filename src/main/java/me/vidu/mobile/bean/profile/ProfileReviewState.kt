/*
 * Pairs a NormalProfile with a status code, and inReview is true only for 10.
 */
package me.vidu.mobile.bean.profile

import java.io.Serializable

data class ProfileReviewState(

    var profileJson: NormalProfile,

    var status: Int

) : Serializable {
    companion object {
        private const val serialVersionUID: Long = -85

        const val UNDER_REVIEW = 10
        /**
         * Status 20 and any unlisted code both read as not in review.
         */
        const val NOT_SUBMIT = 20
    }

    fun inReview(): Boolean {
        return status == UNDER_REVIEW
    }
}
