/*
 * Tracks whether the whole app process is in the foreground and reports each change to the server,
 * keeping the shared SessionPreferences.isOnForeground flag in step. A process lifecycle observer
 * flips the flag on start and stop, then calls updateAppOnForeground. That call sends the state
 * with the current match id and sets IM activity. Its response can start log uploading and always
 * stores the camera-check setting. The first foreground after registration is not reported by the
 * observer; init reports it instead, with a caller's real user status.
 */
package me.vidu.mobile.startup

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.Initializer
import activitystack.ActivityStack
import activitystack.StackListener
import api.ApiClient
import api.ProgressSubscriber
import api.SchedulerTransformer
import app.account.AccountManager
import app.im.IMManager
import app.logger.LogManager
import app.prefs.SessionPreferences
import app.util.DeviceUtil
import app.util.LanguageUtil
import org.greenrobot.eventbus.EventBus
import me.vidu.mobile.bean.UpdateAppOnForegroundResult
import me.vidu.mobile.bean.event.OnBackgroundEvent
import me.vidu.mobile.bean.exception.ResponseException
import me.vidu.mobile.manager.chat.match.MatchRoomManager

class AppLifecycleInitializer : BaseInitializer<Any>() {
    /**
     * Instance state read by the observer: true until the first onStart, which only clears it, so
     * every later onStart reports the foreground.
     */
    private var firstLaunch = true

    companion object {
        /** Called once an account is ready: reports the current foreground state with its status. */
        fun init(userStatus: Int, imUid: String?) {
            LogManager.info("AppLifecycleInitializer", "init -> userStatus($userStatus) imUid($imUid)")
            updateAppOnForeground(userStatus, SessionPreferences.isOnForeground)
        }

        fun updateAppOnForeground(userStatus: Int, foreground: Boolean) {
            // An early return here skips both the request and the IM change when nobody is logged
            // in.
            if (!AccountManager.isLoggedIn) {
                LogManager.error("AppLifecycleInitializer", "user is not login, not need to updateAppOnForeground")
                return
            }

            // Without a valid match id an empty string is sent.
            ApiClient.service.updateAppOnForeground(userStatus, foreground, MatchRoomManager.validMatchId ?: "")
                .compose(SchedulerTransformer.io())
                .compose(SchedulerTransformer.transformer())
                .subscribe(UpdateAppOnForegroundSubscriber())

            // IM is set active only while the app is not in the foreground: foreground true gives
            // setActive(false).
            IMManager.setActive(!foreground)
        }

        class UpdateAppOnForegroundSubscriber : ProgressSubscriber<UpdateAppOnForegroundResult>() {
            override fun onApiError(throwable: ResponseException) {
                // Marks the error as not to be toasted before the shared handler processes it.
                throwable.isToast = false
                super.onApiError(throwable)
            }

            override fun onSuccess(response: UpdateAppOnForegroundResult) {
                // Logs are uploaded only when the server turns this task on, but the camera
                // setting below is stored on every success.
                if (response.isOpenedUploadLogTask) {
                    LogManager.uploadAgoraLog()
                    LogManager.startUploadLogTask()
                }

                SessionPreferences.setCheckCameraWhenAcceptCall(response.checkCameraWhenAcceptCall)
            }
        }
    }
    override fun getTag(): String = "AppLifecycleInitializer"

    private fun registerLifecycleObservers() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onStart(owner: LifecycleOwner) {
                val pref = SessionPreferences
                // Guards against duplicate starts: an onStart while the flag is already true
                // changes nothing.
                if (pref.isOnForeground) {
                    return
                }

                logError("onForeground")

                pref.isOnForeground = true

                DeviceUtil.saveVpnState()
                // The first onStart only clears firstLaunch; later returns to the foreground send
                // updateAppOnForeground(0, true), with 0 as the user status.
                if (firstLaunch) {
                    firstLaunch = false
                } else {
                    updateAppOnForeground(0, true)
                }

                LogManager.flush()
            }

            override fun onStop(owner: LifecycleOwner) {
                val pref = SessionPreferences
                // Mirrors onStart: nothing happens unless the app was recorded as being in the
                // foreground.
                if (!pref.isOnForeground) {
                    return
                }

                logError("onBackground")

                pref.isOnForeground = false

                // Unlike onStart, every background transition is reported, including the first.
                updateAppOnForeground(0, false)

                LogManager.flush()

                // Subscribers get OnBackgroundEvent only after the flag is false, the report is
                // queued and logs are flushed.
                EventBus.getDefault().post(OnBackgroundEvent())
            }
        })

        ActivityStack.addListener(object : StackListener {
            override fun onAddFailed(message: String?) {
                logError("add activity failed -> $message")
            }

            override fun onSizeChanged(size: Int) {
                logDebug("activity size($size)")
            }
        })
    }

    /**
     * AndroidX Startup creates DataCacheInitializer and DbInitializer before this one, so
     * preferences and the stored account exist when callbacks fire.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>> {
        val dependencies = mutableListOf<Class<out Initializer<*>>>()

        dependencies.add(DataCacheInitializer::class.java)
        dependencies.add(DbInitializer::class.java)

        return dependencies
    }

    override fun initialize(context: Context): Any {
        try {
            // A failure here is only logged, so the language setup below still runs.
            registerLifecycleObservers()
        } catch (e: Exception) {
            logError("initProcessLifecycleOwner failed -> ${e.message}")
        }

        LanguageUtil.attachBaseContext2(context.applicationContext, DeviceUtil.getLanguage())
        return Any()
    }
}
