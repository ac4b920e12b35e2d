package app.util

import android.content.Context
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import me.vidu.mobile.bean.bundle.SerializableBundle
import me.vidu.mobile.bean.star.StarApplyStatus
import me.vidu.mobile.ui.activity.base.FragmentContainer
import route.RouteConstants

/** Actions of the anchor settings page that other screens (web protocol links) can start. */
object AnchorSettingsHelper {

    /**
     * Opens the star application: the account's application status (/user/starApplyStatus) on the authentication
     * page, whose action leads to the agreement.
     */
    fun applyStar(context: Context) {
        ApiClient.service.getStarApplyStatus()
            .compose(SchedulerTransformer.io())
            .compose(SchedulerTransformer.transformer())
            .subscribe(object : ProgressSubscriber<StarApplyStatus>(context) {
                override fun onSuccess(t: StarApplyStatus) {
                    FragmentContainer.start(context, RouteConstants.authenticationStatusRoute(), SerializableBundle("star_apply_status", t))
                }
            })
    }
}
