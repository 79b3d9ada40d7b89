package de.mivazo.kiwispaceone.push

import android.content.Context
import android.content.Intent
import app.push.PushNotifier
import app.push.PushTestSupport
import app.push.PushTestSupport.app
import app.push.PushTestSupport.notifications
import app.push.PushTestSupport.text
import app.push.PushTestSupport.title
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SymeVikReceiverTest {
    private val server = MockWebServer()
    private val connector get() = app.getSharedPreferences("symevik.connector", Context.MODE_PRIVATE)
    private val push get() = app.getSharedPreferences("kiwi_push", Context.MODE_PRIVATE)

    @Before fun setUp() {
        server.start()
        PushTestSupport.grantNotifications()
        PushTestSupport.signIn(server.url("/").toString(), "tok")
        storeInstance()
    }

    private fun storeInstance() {
        connector.edit().putStringSet("symevik.instances", setOf("default")).putString("default/symevik.connector", "t1")
            .putString("symevik.distributor", "org.example.distributor").commit()
    }

    @After fun tearDown() = server.shutdown()

    private fun receive(action: String, token: String = "t1", extras: Intent.() -> Unit = {}) =
        SymeVikReceiver().onReceive(app, Intent("org.symevik.android.connector.$action").putExtra("token", token).apply(extras))

    private fun awaitSynced() {
        val end = System.currentTimeMillis() + 15_000
        while (push.getString("symevik_synced_endpoint", null) == null && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun newEndpointIsStoredAndSyncedOncePerServerAndEndpoint() {
        repeat(2) { server.enqueue(MockResponse()) }
        receive("NEW_ENDPOINT") { putExtra("endpoint", "https://push.example/e1") }
        val subscribe = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/api/notifications/push/subscribe" to "Bearer tok", subscribe.path to subscribe.getHeader("Authorization"))
        assertEquals("https://push.example/e1", JSONObject(subscribe.body.readUtf8()).getString("endpoint"))
        assertTrue(connector.getBoolean("symevik.distributor_ack", false))
        awaitSynced()
        PushNotifier.syncSymeVikEndpoint(app)
        assertNull(server.takeRequest(300, TimeUnit.MILLISECONDS))
        receive("NEW_ENDPOINT") { putExtra("endpoint", "https://push.example/e2") }
        assertEquals("https://push.example/e2", JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString("endpoint"))
    }

    @Test
    fun messageIsShownAndAcknowledged() {
        receive("MESSAGE") { putExtra("bytesMessage", """{"title":"Hallo","body":"Welt"}""".toByteArray()).putExtra("id", "m1") }
        receive("MESSAGE") { putExtra("message", "kein JSON") }
        assertEquals(setOf(Triple("Hallo", "Welt", "kiwi_alerts"), Triple("KiwiCloud", "kein JSON", "kiwi_alerts")),
            notifications().map { Triple(it.title(), it.text(), it.channelId) }.toSet())
        val acks = shadowOf(app).broadcastIntents.filter { it.action == "org.symevik.android.distributor.MESSAGE_ACK" }
        assertEquals(listOf("m1", ""), acks.map { it.getStringExtra("id") })
        assertEquals(setOf("org.example.distributor"), acks.map { it.`package` }.toSet())
    }

    @Test
    fun tokenMatchingAndEndpointClearing() {
        push.edit().putString("symevik_endpoint", "https://push.example/e1").commit()
        receive("UNREGISTERED", token = "other")
        receive("MESSAGE", token = "other") { putExtra("message", "x") }
        assertEquals("https://push.example/e1", push.getString("symevik_endpoint", null))
        assertEquals(0, notifications().size)
        receive("REGISTRATION_FAILED")
        assertNull(push.getString("symevik_endpoint", null))
        assertEquals("org.example.distributor", connector.getString("symevik.distributor", null))

        storeInstance()
        push.edit().putString("symevik_endpoint", "https://push.example/e1").commit()
        receive("UNREGISTERED")
        assertNull(push.getString("symevik_endpoint", null))
        assertNull(connector.getString("symevik.distributor", null))
    }
}
