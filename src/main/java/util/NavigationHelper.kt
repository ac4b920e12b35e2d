package util

import android.content.Context
import me.vidu.mobile.ui.activity.base.FragmentContainer
import route.RouteConstants

/** Opens pages that settings rows lead to. */
object NavigationHelper {

    /** The list of blocked users. */
    fun open(context: Context) {
        FragmentContainer.start(context, RouteConstants.BLACKLIST)
    }
}
