package de.mivazo.kiwispaceone.push

import android.app.RemoteInput
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import app.push.PushTestSupport
import app.push.PushTestSupport.app
import app.push.PushTestSupport.awaitNotification
import app.push.PushTestSupport.notifications
import app.push.PushTestSupport.text
import app.push.PushTestSupport.title
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NotificationReplyReceiverTest {
    private val server = MockWebServer()

    @Before fun setUp() { server.start(); PushTestSupport.grantNotifications() }
    @After fun tearDown() = server.shutdown()

    private fun reply(text: String, notifId: Int, chatId: Int? = 42) {
        val intent = Intent(app, NotificationReplyReceiver::class.java)
            .putExtra("extra_notif_id", notifId).putExtra("extra_title", "Anna").putExtra("extra_target_url", "/chat/42")
        chatId?.let { intent.putExtra("extra_chat_id", it) }
        RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder(NotificationReplyReceiver.KEY_REPLY_TEXT).build()), intent,
            Bundle().apply { putCharSequence(NotificationReplyReceiver.KEY_REPLY_TEXT, text) })
        app.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun inlineReplyIsPostedAndShown() {
        PushTestSupport.signIn(server.url("/").toString(), "tok")
        server.enqueue(MockResponse().setResponseCode(201))
        reply(" Hallo ", 1234)
        val sent = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals(listOf("POST", "/api/chat/messages", "Bearer tok"), listOf(sent.method, sent.path, sent.getHeader("Authorization")))
        assertEquals("""{"chat_id":42,"content":"Hallo"}""", JSONObject(sent.body.readUtf8()).toString())
        val n = awaitNotification { it.text() == "Du: Hallo" }
        assertEquals("Anna" to "/chat/42", n.title() to shadowOf(n.contentIntent).savedIntent.getStringExtra("target_url"))
    }

    @Test
    fun replyErrorPaths() {
        PushTestSupport.signIn(server.url("/").toString(), null)
        reply("a", 1001)
        awaitNotification { it.text() == "Antwort fehlgeschlagen (nicht angemeldet)" }
        CookieManager.getInstance().setCookie(server.url("/").toString(), "kiwi_session=s1")
        server.enqueue(MockResponse().setResponseCode(500))
        reply("b", 1002)
        assertEquals("kiwi_session=s1", server.takeRequest(5, TimeUnit.SECONDS)!!.getHeader("Cookie"))
        awaitNotification { it.text() == "Antwort fehlgeschlagen (HTTP 500)" }
        reply("  ", 1003)
        reply("c", 1004, chatId = null)
        Thread.sleep(300)
        assertNull(server.takeRequest(0, TimeUnit.SECONDS))
        assertEquals(2, notifications().size)
    }
}
