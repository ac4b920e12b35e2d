package route

/** Routes: the class names of the fragments that FragmentContainer shows (its "fragment_name" extra). */
object RouteConstants {
    private const val FRAGMENT = "me.vidu.mobile.ui.fragment."

    fun loginRoute(): String = FRAGMENT + "login.LoginFragment"

    fun otpRoute(): String = FRAGMENT + "login.VerifyOtpFragment"

    fun areaCodeRoute(): String = FRAGMENT + "login.AreaCodeFragment"

    fun applyPendingRoute(): String = FRAGMENT + "apply.ApplyAnchorUnderReviewFragment"
}
