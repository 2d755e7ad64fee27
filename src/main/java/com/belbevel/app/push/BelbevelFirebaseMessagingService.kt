package com.belbevel.app.push

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.belbevel.app.R
import com.belbevel.app.util.AppEvents
import com.belbevel.app.util.NotificationLocalStore
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Receives push tokens and messages. A message is kept in [NotificationLocalStore], shown in the
 * notification shade and announced through [AppEvents] so open screens refresh.
 */
class BelbevelFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        const val CHANNEL_ID = "belbevel_general"

        /** Creates the app's notification channel once; safe to call on every start. */
        fun ensureChannel(context: Context) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val nm = context.getSystemService(NotificationManager::class.java) ?: return
            if (nm.getNotificationChannel(CHANNEL_ID) != null) return
            nm.createNotificationChannel(
                NotificationChannel(
                    CHANNEL_ID,
                    context.getString(R.string.push_notifications),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
        }
    }

    override fun onNewToken(token: String) {
        FcmRegistrar.saveAndUpload(applicationContext, token)
    }

    /**
     * Title and body come from the notification part, else from the data keys "title" and
     * "body" (or "message"). The data key "type" picks which screens refresh.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val title = message.notification?.title ?: data["title"] ?: getString(R.string.app_name)
        val body = message.notification?.body ?: data["body"] ?: data["message"].orEmpty()
        val type = data["type"] ?: "general"
        val item = NotificationLocalStore.add(this, title, body, type, data["id"]?.toIntOrNull() ?: 0)
        show(item.id, title, body)
        when (type) {
            "wallet", "deposit", "withdraw" -> AppEvents.notifyWalletChanged()
            "result", "market" -> AppEvents.notifyMarketsChanged()
        }
        AppEvents.notifyNoticeChanged()
    }

    /** A tap opens the app from its launcher activity. */
    private fun show(id: Int, title: String, body: String) {
        ensureChannel(this)
        val open = packageManager.getLaunchIntentForPackage(packageName)?.let {
            PendingIntent.getActivity(
                this, id, it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_bell)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .setContentIntent(open)
            .build()
        // Without the notification permission the message is still kept and announced.
        try {
            NotificationManagerCompat.from(this).notify(id, notification)
        } catch (_: SecurityException) {
        }
    }
}
