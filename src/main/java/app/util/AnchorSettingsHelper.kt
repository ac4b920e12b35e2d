package app.util

import android.content.Context
import me.vidu.mobile.ui.activity.base.FragmentContainer
import route.RouteConstants

/** Actions of the anchor settings page that other screens (web protocol links) can start. */
object AnchorSettingsHelper {

    /** Opens the star application: its first step is the authentication agreement. */
    fun applyStar(context: Context) {
        FragmentContainer.start(context, RouteConstants.ROUTE_AUTHENTICATION)
    }
}
