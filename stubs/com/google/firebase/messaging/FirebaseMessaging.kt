// Stand-in for com.google.firebase.messaging.FirebaseMessaging (Firebase Cloud Messaging, a push service: its registration
// token comes from Google's servers, which can't be reached here): the called members only. Once the token is read, the phone's
// side of the service takes the token's messages from the push service at vidu.push.url (the backend stand-in's /push,
// stubs/standin/PushServer.kt) and posts each notification message as the service does while the app is not in the
// foreground: a notification with the message's title and body whose tap opens the activity of its click action (else the
// launcher activity) with the message's data as extras. In the foreground the message would go to the app's messaging
// service, and the app declares none, so it is dropped, as there.
package com.google.firebase.messaging

import android.app.ActivityManager
import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Process
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/** Hands out one registration token per app process, as the push service does per installation. */
class FirebaseMessaging private constructor() {
    private val registrationToken = "fcm-" + UUID.randomUUID()
    private var receiving = false

    val token: Task<String>
        get() {
            synchronized(this) {
                if (!receiving) {
                    receiving = true
                    Thread(::receive, "fcm-receiver").apply { isDaemon = true }.start()
                }
            }
            return Tasks.forResult(registrationToken)
        }

    /** Polls the push service for this token's messages, and posts each on the main thread. */
    private fun receive() {
        var after = 0L
        while (true) {
            val base = System.getProperty("vidu.push.url")
            try {
                if (base == null) {
                    Thread.sleep(1000)
                    continue
                }
                val http = URL(base + "poll?token=" + URLEncoder.encode(registrationToken, "UTF-8") + "&after=" + after)
                    .openConnection() as HttpURLConnection
                http.readTimeout = 30_000
                val messages = Gson().fromJson(http.inputStream.reader(Charsets.UTF_8).readText(), Array<JsonObject>::class.java)
                for (message in messages) {
                    after = maxOf(after, message.get("seq").asLong)
                    Handler(Looper.getMainLooper()).post { show(message) }
                }
            } catch (e: InterruptedException) {
                return
            } catch (e: Exception) {
                // The service is out of reach: try again shortly, as the phone does.
                Thread.sleep(1000)
            }
        }
    }

    private fun show(message: JsonObject) {
        val context = currentApplication() ?: return
        if (inForeground(context)) return
        val manager = context.getSystemService(NotificationManager::class.java)
        if (manager.getNotificationChannel(CHANNEL) == null) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, "Miscellaneous", NotificationManager.IMPORTANCE_DEFAULT))
        }
        val action = message.get("clickAction")?.takeUnless { it.isJsonNull }?.asString
        val intent = (if (action != null) Intent(action).setPackage(context.packageName)
            else context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        for ((key, value) in message.getAsJsonObject("data").entrySet()) intent.putExtra(key, value.asString)
        val id = message.get("seq").asInt
        val tap = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
        val icon = context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.sym_def_app_icon
        val notification = Notification.Builder(context, CHANNEL).setSmallIcon(icon)
            .setContentTitle(message.get("title").asString).setContentText(message.get("body").asString)
            .setContentIntent(tap).setAutoCancel(true).build()
        manager.notify("FCM-Notification:$id", 0, notification)
    }

    /** As the service decides: the app's process is in the foreground by the phone's list of running processes. */
    private fun inForeground(context: Application): Boolean =
        context.getSystemService(ActivityManager::class.java).runningAppProcesses.orEmpty()
            .any { it.pid == Process.myPid() && it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND }

    private fun currentApplication(): Application? =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Application?

    companion object {
        private const val CHANNEL = "fcm_fallback_notification_channel"
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
