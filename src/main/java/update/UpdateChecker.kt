package update

import activitystack.ActivityStack
import app.logger.LogManager
import updater.UpdateClient

/**
 * Starts an update check (at MainActivity's start and from the version item in settings) through the
 * update client UpdateInitializer configured. Its prompts go to the activity on top of the stack;
 * without one nothing is checked.
 */
class UpdateChecker private constructor() {

    companion object {
        private const val TAG = "ViduUpdateChecker"
        private val instance = UpdateChecker()

        @JvmStatic
        fun getInstance(): UpdateChecker = instance
    }

    fun check() {
        val activity = ActivityStack.peek()?.get()
        LogManager.info(TAG, "check -> activity($activity)")
        if (activity == null || activity.isFinishing) {
            return
        }
        UpdateClient.check(activity)
    }
}
