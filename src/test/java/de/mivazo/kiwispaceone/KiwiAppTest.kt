/*
 * Checks that starting KiwiApp creates the alerts, chat and sync notification channels, each with
 * its string-resource name and importance: high for alerts and chat, minimal for sync. It also
 * checks that the sync channel shows no badge.
 */
package de.mivazo.kiwispaceone

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KiwiAppTest {
    @Test
    fun startCreatesTheThreeChannels() {
        val app = ApplicationProvider.getApplicationContext<KiwiApp>()
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val expected = mapOf(
            "kiwi_alerts" to (R.string.notification_channel_alerts_name to NotificationManager.IMPORTANCE_HIGH),
            "kiwi_chat" to (R.string.notification_channel_chat_name to NotificationManager.IMPORTANCE_HIGH),
            "kiwi_sync" to (R.string.notification_channel_sync_name to NotificationManager.IMPORTANCE_MIN),
        )
        for ((id, nameAndImportance) in expected) {
            val channel = manager.getNotificationChannel(id)
            assertEquals(app.getString(nameAndImportance.first), channel.name)
            assertEquals(nameAndImportance.second, channel.importance)
        }
        // The sync channel is the only one checked for having badges turned off.
        assertFalse(manager.getNotificationChannel("kiwi_sync").canShowBadge())
    }
}
