/*
 * Shared helpers for the push tests. They write the server URL and access token into the same
 * preferences the app reads, grant the notification permission, and read posted notifications from
 * Robolectric's shadow NotificationManager. awaitNotification polls that list for tests whose
 * notifications are posted off the test thread.
 */
package app.push

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

/** Shared set-up of the push tests: the app's settings as the app stores them, and the shade. */
object PushTestSupport {
    val app: Application get() = ApplicationProvider.getApplicationContext()

    fun grantNotifications() = shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)

    /**
     * commit writes at once, so the code under test sees the values right away. A null token
     * removes the stored token JSON, which leaves the app signed out.
     */
    fun signIn(serverUrl: String, token: String?) {
        app.getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE).edit().putString("server_url", serverUrl).commit()
        val auth = app.getSharedPreferences("kiwi_auth_secure", Context.MODE_PRIVATE).edit()
        if (token == null) auth.remove("token_json") else auth.putString("token_json", """{"access_token":"$token"}""")
        auth.commit()
    }

    fun notifications(): List<Notification> =
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    fun Notification.title() = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
    fun Notification.text() = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()

    /** Waits (up to 5 s) for a notification that work on another thread posts. */
    fun awaitNotification(check: (Notification) -> Boolean): Notification {
        // Polls every 20 ms until 15 000 ms have passed. It returns the first notification that
        // matches, and otherwise fails with every title and text seen.
        val end = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < end) {
            notifications().firstOrNull(check)?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no such notification in ${notifications().map { it.title() to it.text() }}")
    }
}
