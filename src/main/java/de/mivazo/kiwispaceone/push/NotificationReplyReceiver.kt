/*
 * Receives an inline reply typed into a chat notification, checks the chat and notification ids
 * carried on the intent, and hands the text to SendReplyTask on a new thread while goAsync keeps
 * the broadcast open. The companion holds a shared OkHttpClient with short timeouts and
 * showChatReplyNotification, which posts a chat notification on kiwi_chat that opens MainActivity
 * at a target URL. Both companion members are exposed to Java as statics.
 */
package de.mivazo.kiwispaceone.push

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.NotificationCompat

import app.push.PushNotifier
import app.push.SendReplyTask

import de.mivazo.kiwispaceone.R
import de.mivazo.kiwispaceone.ui.MainActivity

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * Handles inline replies typed directly in a chat notification.
 * The reply is handed to SendReplyTask on a background thread.
 */
class NotificationReplyReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // Returns without effect when the intent carries no RemoteInput results.
        val remoteInput = RemoteInput.getResultsFromIntent(intent) ?: return
        // This key literal equals KEY_REPLY_TEXT; replies that are empty or whitespace only after
        // trimming are dropped.
        val replyText = remoteInput.getCharSequence("kiwi_reply_text")
            ?.toString()?.trim()
            ?.takeIf { it.isNotBlank() } ?: return

        // Missing extras fall back to -1 and 0, which the positivity check below rejects.
        val chatId    = intent.getIntExtra("extra_chat_id", -1)
        val notifId   = intent.getIntExtra("extra_notif_id", 0)
        val title     = intent.getStringExtra("extra_title") ?: "KiwiCloud"
        // Without an explicit target, one is built from the chat id, e.g. chatId 42 gives
        // /chat/42.
        val targetUrl = intent.getStringExtra("extra_target_url")
            ?: if (chatId > 0) "/chat/$chatId" else "/"

        // Both ids must be positive; zero or a negative value means the extra was missing.
        if (chatId <= 0 || notifId <= 0) {
            Log.w("NotificationReply", "Missing chatId ($chatId) or notifId ($notifId) for direct reply")
            return
        }

        val appContext  = context.applicationContext
        // The returned PendingResult is handed to the task, and the system treats the broadcast as
        // unfinished until finish is called on it.
        val pendingResult = goAsync()   // keep receiver alive until thread finishes

        // onReceive runs on the main thread, so the network send is moved to a plain background
        // thread.
        Thread(
            SendReplyTask(appContext, this, notifId, title, targetUrl, chatId, replyText, pendingResult)
        ).start()
    }

    /**
     * Companion members are shared by every receiver instance, so replyClient is built once per
     * process: the whole call is capped at 10 s, connecting at 5 s and reading at 8 s.
     */
    companion object {
        /** RemoteInput key of the typed reply, as onReceive reads it. */
        const val KEY_REPLY_TEXT = "kiwi_reply_text"

        /**
         * JvmField exposes replyClient as a plain static field for Java callers.
         */
        @JvmField
        val replyClient = OkHttpClient.Builder()
            .callTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(5,  TimeUnit.SECONDS)
            .readTimeout(8,  TimeUnit.SECONDS)
            .build()

        /** Posts a chat notification that opens [targetUrl] when tapped. */
        @JvmStatic
        fun showChatReplyNotification(
            context: Context,
            notifId: Int,
            title: String,
            text: String,
            targetUrl: String,
            timedOut: Boolean,
        ) {
            // Posts nothing when PushNotifier.canPostNotifications reports false.
            if (!PushNotifier.canPostNotifications(context)) return

            val tapIntent = Intent(context, MainActivity::class.java).apply {
                // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing MainActivity on top
                // instead of creating another one; NEW_TASK is needed because context may not be
                // an activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                        Intent.FLAG_ACTIVITY_SINGLE_TOP or
                        Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("target_url", targetUrl)
            }
            // Using notifId as the request code gives each notification its own PendingIntent, and
            // UPDATE_CURRENT replaces the target_url extra of an earlier one with the same id.
            val tapPending = PendingIntent.getActivity(
                context, notifId, tapIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )

            val builder = NotificationCompat.Builder(context, "kiwi_chat")
            builder.setSmallIcon(R.drawable.ic_notification_bell)
            builder.setContentTitle(title)
            builder.setContentText(text)
            // Reposting under the same notifId updates the notification without sounding or
            // vibrating again.
            builder.setOnlyAlertOnce(true)
            builder.setAutoCancel(true)
            builder.setCategory(Notification.CATEGORY_MESSAGE)
            builder.setContentIntent(tapPending)

            // When timedOut is set, the system removes the notification 3000 ms after it is
            // posted.
            if (timedOut) builder.setTimeoutAfter(3000L)

            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                .notify(notifId, builder.build())
        }
    }
}
