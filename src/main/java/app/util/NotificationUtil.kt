/*
 * Posts and clears the app's status-bar notifications for customer-service replies, text-chat
 * messages and system notices. Each show method builds a PendingIntent to its target activity and
 * passes it to postNotification. On API 26 and later, postNotification creates a high-importance
 * channel before posting; on older versions it posts with high priority instead. The
 * NotificationManager is fetched from ResourceHelper's context on every access. When no context is
 * available, posting and cancelling do nothing, while the show methods throw because they
 * dereference that context with !!.
 */
package app.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import app.logger.LogManager
import me.vidu.mobile.R
import me.vidu.mobile.db.model.DbMessage
import me.vidu.mobile.ui.activity.message.CustomerServiceActivity
import me.vidu.mobile.ui.activity.message.NotificationActivity
import me.vidu.mobile.ui.activity.message.TextChatActivity

object NotificationUtil {
    /**
     * Channel ids are the app package plus a suffix, e.g. "com.example_1" for messages. The _3 id
     * leaves this file only through getServiceChannelId.
     */
    private var messageChannelId: String
    private var notificationChannelId: String
    private var serviceChannelId: String

    init {
        val devicePackage = DeviceUtil.getAppPackage()
        messageChannelId = "${devicePackage}_1"
        notificationChannelId = "${devicePackage}_2"
        serviceChannelId = "${devicePackage}_3"
    }

    private val manager: NotificationManager?
        get() {
            val context = ResourceHelper.getContext() ?: return null
            return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        }

    private fun postNotification(
        context: Context,
        channelId: String,
        channelName: String,
        id: Int,
        pendingIntent: PendingIntent,
        title: String?,
        content: String?
    ) {
        val iconRes = R.mipmap.ic_launcher
        // API 26 is Android O, the first level with notification channels.
        if (Build.VERSION.SDK_INT >= 26) {
            postChannelNotification(
                context,
                channelId,
                channelName,
                id,
                pendingIntent,
                title,
                content,
                iconRes
            )
        } else {
            postLegacyNotification(context, id, pendingIntent, title, content, iconRes)
        }
    }

    private fun postLegacyNotification(
        context: Context,
        id: Int,
        pendingIntent: PendingIntent,
        title: String?,
        content: String?,
        iconRes: Int
    ) {
        val notificationBuilder = Notification.Builder(context)
            .setAutoCancel(true)
            .setPriority(Notification.PRIORITY_HIGH)
            .setSmallIcon(iconRes)
            .setShowWhen(true)
            .setContentIntent(pendingIntent)
            .setContentTitle(title)
            .setContentText(content)
            .setWhen(System.currentTimeMillis())
            .setVisibility(Notification.VISIBILITY_PUBLIC)
        // Reusing an id replaces the notification already shown under it.
        manager?.notify(id, notificationBuilder.build())
    }

    fun clearAllNotifications() {
        LogManager.info("NotificationUtil", "clearAllNotifications")
        manager?.cancelAll()
    }

    fun clearNotification(id: Int) {
        // A null tag matches notifications posted with notify(id, ...) and no tag, which is how
        // every post in this file is made.
        clearNotificationByTag(null, id)
    }

    fun clearNotificationByTag(tag: String?, id: Int) {
        LogManager.info("NotificationUtil", "clearNotification -> tag($tag) id($id)")
        manager?.cancel(tag, id)
    }

    fun getServiceChannelId(): String {
        return serviceChannelId
    }

    fun showCustomerServiceNotification(content: String?) {
        val context = ResourceHelper.getContext()!!
        val intent = Intent(context, CustomerServiceActivity::class.java)
        // From Android 12 (S) a PendingIntent must state its mutability. FLAG_UPDATE_CURRENT keeps
        // one PendingIntent per request code and swaps in the new intent's extras.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pendingIntent =
            PendingIntent.getActivity(context, Integer.parseInt("5017"), intent, flags)
        postNotification(
            context,
            messageChannelId,
            "Message",
            Integer.parseInt("5017"),
            pendingIntent,
            context.getString(R.string.customer_service),
            content
        )
    }

    fun showTextChatNotification(message: DbMessage) {
        val context = ResourceHelper.getContext()!!
        val textChatIntent = Intent(context, TextChatActivity::class.java).apply {
            this.putExtra("text_chat_user", message.createTextChatUser())
        }
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // The request code comes from ownerId, while the notification id below comes from
        // sendUserId. Each throws if it is null (!!) or is not an integer string.
        val textChatPendingIntent = PendingIntent.getActivity(
            context,
            Integer.parseInt(message.ownerId!!),
            textChatIntent,
            pendingIntentFlags
        )
        postNotification(
            context,
            messageChannelId,
            "Message",
            Integer.parseInt(message.sendUserId!!),
            textChatPendingIntent,
            message.sendUsername,
            message.parseContent
        )
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    fun postChannelNotification(
        context: Context,
        channelId: String,
        channelName: String,
        id: Int,
        pendingIntent: PendingIntent,
        title: String?,
        content: String?,
        iconRes: Int
    ) {
        // Android keeps the first settings of a channel id. Recreating the channel on each post
        // only updates its name, so later changes to importance, lights or vibration here have no
        // effect on devices that already have the channel.
        val channel = NotificationChannel(
            channelId,
            channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.enableLights(true)
        channel.lightColor = Color.RED
        channel.enableVibration(true)
        // The vibration pattern alternates off and on durations in milliseconds, starting with a
        // delay.
        channel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
        val notificationManager = manager
        notificationManager?.createNotificationChannel(channel)
        // Unlike the legacy path, visibility and priority are not set here; importance comes from
        // the channel.
        val notificationBuilder = Notification
            .Builder(context, channelId)
            .setAutoCancel(true)
            .setSmallIcon(iconRes)
            .setContentIntent(pendingIntent)
            .setShowWhen(true)
            .setWhen(System.currentTimeMillis())
            .setContentTitle(title)
            .setContentText(content)
        notificationManager?.notify(id, notificationBuilder.build())
    }

    fun showSystemNotification(content: String?) {
        val context = ResourceHelper.getContext()!!
        val intent = Intent(context, NotificationActivity::class.java)
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        // This fixed id is shared as request code and notification id, separate from the
        // customer-service one, so only the latest system notice stays shown.
        val pendingIntent =
            PendingIntent.getActivity(context, Integer.parseInt("0"), intent, flags)
        postNotification(
            context,
            notificationChannelId,
            "Notification",
            Integer.parseInt("0"),
            pendingIntent,
            context.getString(R.string.system_notification),
            content
        )
    }
}
