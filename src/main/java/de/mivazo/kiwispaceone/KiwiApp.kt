/*
 * Creates the app's three notification channels each time the process starts. kiwi_alerts and
 * kiwi_chat use high importance with vibration, and kiwi_sync uses minimum importance with no
 * badge and no vibration. Other code posts to these channels only by their id strings, so each id
 * here must match the string those callers use.
 */
package de.mivazo.kiwispaceone

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class KiwiApp : Application() {

    override fun onCreate() {
        super.onCreate()

        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val alerts = NotificationChannel(
            "kiwi_alerts",
            getString(R.string.notification_channel_alerts_name),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Server- und Systemwarnungen von KiwiCloud"
            enableVibration(true)
        }

        val chat = NotificationChannel(
            "kiwi_chat",
            getString(R.string.notification_channel_chat_name),
            NotificationManager.IMPORTANCE_HIGH,
        ).apply {
            description = "Eingehende Chat-Nachrichten"
            enableVibration(true)
        }

        val sync = NotificationChannel(
            "kiwi_sync",
            getString(R.string.notification_channel_sync_name),
            NotificationManager.IMPORTANCE_MIN,
        ).apply {
            description = "Hält die Echtzeit-Verbindung für Hintergrundbenachrichtigungen aktiv"
            setShowBadge(false)
            enableVibration(false)
        }

        // Creating a channel whose id already exists does not reset settings the user has changed,
        // so repeating these calls on every launch keeps the user's choices.
        manager.createNotificationChannel(alerts)
        manager.createNotificationChannel(chat)
        manager.createNotificationChannel(sync)
    }
}
