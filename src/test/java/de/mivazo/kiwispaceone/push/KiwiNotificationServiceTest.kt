package de.mivazo.kiwispaceone.push

import android.app.Notification
import android.content.Intent
import android.webkit.CookieManager
import app.push.PushTestSupport
import app.push.PushTestSupport.awaitNotification
import app.push.PushTestSupport.text
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.KiwiServerStandIn

@RunWith(RobolectricTestRunner::class)
class KiwiNotificationServiceTest {
    private val http = OkHttpClient()

    private fun post(url: String, json: String, cookie: String? = null) = http.newCall(
        Request.Builder().url(url).post(json.toRequestBody("application/json".toMediaType()))
            .apply { cookie?.let { header("Cookie", it) } }.build()
    ).execute()

    /** Asks the stand-in to send a test event until an open stream got it; returns how many did. */
    private fun pushTest(server: KiwiServerStandIn, cookie: String, expectOpen: Boolean): Int {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            val body = post("${server.url()}/api/notifications/push/test", """{"title":"Test","body":"Vom Server"}""", cookie).body!!.string()
            val delivered = Regex("\\d+").find(body)!!.value.toInt()
            if ((delivered > 0) == expectOpen || System.currentTimeMillis() > end) return delivered
            Thread.sleep(50)
        }
    }

    @Test
    fun streamEventsBecomeNotificationsUntilStopped() {
        val server = KiwiServerStandIn.start(0, "demo:pw")
        // Signed in with a session cookie, as a web login leaves it.
        val login = post("${server.url()}/api/auth/login", """{"username":"demo","password":"pw"}""")
        val cookie = login.header("Set-Cookie")!!.substringBefore(';')
        PushTestSupport.grantNotifications()
        PushTestSupport.signIn(server.url(), null)
        CookieManager.getInstance().setCookie(server.url(), cookie)

        val controller = Robolectric.buildService(KiwiNotificationService::class.java).create().startCommand(0, 1)
        val own = shadowOf(controller.get()).lastForegroundNotification
        assertEquals(listOf("kiwi_sync", Notification.PRIORITY_MIN), listOf(own.channelId, own.priority))
        assertTrue(own.flags and Notification.FLAG_ONGOING_EVENT != 0)

        assertEquals(1, pushTest(server, cookie, expectOpen = true))
        awaitNotification { it.text() == "Vom Server" }

        controller.withIntent(Intent("com.example.kiwispaceone.push.STOP_SSE")).startCommand(0, 2)
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        assertEquals(0, pushTest(server, cookie, expectOpen = false))
        server.stop()
    }
}
