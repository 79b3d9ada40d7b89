/*
 * Checks how PushNotifier.handlePushPayload turns JSON push payloads into posted notifications,
 * reading the results back from Robolectric's shadow NotificationManager through the
 * PushTestSupport helpers. The chat and rules tests run synchronously on the calling thread. The
 * avatar test signs in against a MockWebServer and waits for notifications posted from another
 * thread. It then checks which requests reached the own server and a second, foreign server.
 */
package app.push

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.util.Base64
import app.push.PushTestSupport.app
import app.push.PushTestSupport.awaitNotification
import app.push.PushTestSupport.notifications
import app.push.PushTestSupport.text
import app.push.PushTestSupport.title
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.ByteArrayOutputStream
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class PushPayloadTest {
    /**
     * The app's own server in the avatar test; it is started before every test so its URL can be
     * stored at sign-in.
     */
    private val server = MockWebServer()

    /**
     * Granting POST_NOTIFICATIONS first keeps posting from being blocked, so each test sees the
     * notifications in the shadow manager.
     */
    @Before fun setUp() { server.start(); PushTestSupport.grantNotifications() }
    @After fun tearDown() = server.shutdown()

    /**
     * The PNG is 40×30 and not square, so the avatar checks can tell that cropping made the icon
     * square.
     */
    private fun png(): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    @Test
    fun chatPayloadBecomesReplyableChatNotification() {
        // The chat_id of 42 should show up twice: in the tap target path and as the int extra of
        // the reply action.
        PushNotifier.handlePushPayload(app, JSONObject("""{"type":"chat_message","sender_name":"Anna","chat_id":42,"body":"Hallo"}"""))
        val n = notifications().single()
        assertEquals("kiwi_chat" to "Neue Nachricht von Anna", n.channelId to n.title())
        assertEquals("Hallo", n.text())
        assertEquals("/chat/42", shadowOf(n.contentIntent).savedIntent.getStringExtra("target_url"))
        val reply = n.actions.single()
        assertEquals("kiwi_reply_text", reply.remoteInputs.single().resultKey)
        assertEquals(42, shadowOf(reply.actionIntent).savedIntent.getIntExtra("extra_chat_id", 0))
    }

    @Test
    fun payloadRules() {
        // Typing, keepalive, ping and presence types, plus edit and delete actions nested under
        // data or at the top level, must all post nothing.
        for (silent in listOf("""{"type":"chat_typing"}""", """{"type":"keepalive"}""", """{"type":"ping"}""",
                """{"type":"chat_presence"}""", """{"type":"chat","data":{"action":"edit"}}""", """{"data":{"action":"delete"}}""")) {
            PushNotifier.handlePushPayload(app, JSONObject(silent))
        }
        assertEquals(0, notifications().size)
        // Each row lists the expected title, text, channel, tap target and action count. Row 1
        // takes its title from chat_name and has no chat_id, so it has no reply action. Row 2 has
        // a null title and no body, so it falls back to defaults and the root path. Row 3 reads
        // nested data fields. Row 4 reads chat_id from a string inside data and gets one reply
        // action.
        val cases = listOf(
            """{"id":"1","chat_name":"Team","sender_name":"Bo","message":"x","url":"/chatroom/7"}""" to listOf("Neue Nachricht in Team", "x", "kiwi_alerts", "/chatroom/7", 0),
            """{"id":"2","sender":"system","title":null}""" to listOf("KiwiCloud", "Neue Benachrichtigung", "kiwi_alerts", "/", 0),
            """{"id":"3","title":"T","type":"chat","data":{"message_content":"m","url":"/chat/abc"}}""" to listOf("T", "m", "kiwi_chat", "/chat/abc", 0),
            """{"id":"4","category":"x","data":{"chat_id":"9","sender_name":"Cy"}}""" to listOf("Neue Nachricht von Cy", "Neue Benachrichtigung", "kiwi_chat", "/chat/9", 1),
        )
        for ((payload, expected) in cases) {
            PushNotifier.handlePushPayload(app, JSONObject(payload))
            val n = notifications().last()
            // Passing the payload as the assertion message names the failing row.
            assertEquals(payload, expected, listOf(n.title(), n.text(), n.channelId,
                shadowOf(n.contentIntent).savedIntent.getStringExtra("target_url"), n.actions?.size ?: 0))
        }
    }

    /**
     * NATIVE graphics gives real pixel data, so getPixel can check transparency and colour.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun avatarsAreCroppedCachedAndGetCredentialsOnlyFromTheOwnServer() {
        val foreign = MockWebServer().apply { start() }
        // Only the own server's origin is stored together with the token "tok".
        PushTestSupport.signIn(server.url("/").toString(), "tok")
        // A second response is queued for the repeated own-server path, so a second fetch would
        // succeed and be caught by the null check further down.
        repeat(2) { server.enqueue(MockResponse().setBody(Buffer().write(png()))) }
        foreign.enqueue(MockResponse().setBody(Buffer().write(png())))
        // The data URI carries the PNG inline, so this avatar needs no request at all.
        val data = "data:image/png;base64," + Base64.encodeToString(png(), Base64.NO_WRAP)
        // The own-server path comes twice, so the second use must come from the cache. The foreign
        // absolute URL and the data URI follow.
        for ((i, avatar) in listOf("/avatars/anna.png", "/avatars/anna.png", foreign.url("/a.png").toString(), data).withIndex()) {
            PushNotifier.handlePushPayload(app, JSONObject().put("title", "a$i").put("chat_id", 5).put("sender_avatar_url", avatar))
            // Avatar loading posts from another thread, so the test waits for the title unique to
            // each round.
            val n = awaitNotification { it.title() == "a$i" }
            val icon = (n.getLargeIcon().loadDrawable(app) as BitmapDrawable).bitmap
            // Square and round: a transparent corner, the red middle (scaled down by the builder).
            assertEquals(listOf(icon.width, 0, Color.RED), listOf(icon.height, Color.alpha(icon.getPixel(0, 0)), icon.getPixel(icon.width / 2, icon.height / 2)))
        }
        // The first own-server request must carry the token as a Bearer header.
        assertEquals("Bearer tok", server.takeRequest(1, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        // No second own-server request may arrive, because the repeated avatar is served from the
        // cache.
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS))
        // The foreign server still gets its request, but without an Authorization header.
        assertNull(foreign.takeRequest(1, TimeUnit.SECONDS)!!.getHeader("Authorization"))
        foreign.shutdown()
    }
}
