/*
 * Sets up the app's surroundings inside Robolectric, launches MainActivity and prints what it
 * ended up showing. start picks a server URL and saves it under server_url in kiwi_mobile_settings
 * before the launch. When it uses KiwiServerStandIn, login first copies that server's session
 * cookies into the WebView's CookieManager. run then pumps the main looper in wall-clock slices
 * between steps, so replies from network threads can reach the activity.
 */
package de.mivazo.kiwispaceone

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.webkit.CookieManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.mivazo.kiwispaceone.push.KiwiNotificationService
import de.mivazo.kiwispaceone.ui.MainActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.KiwiServerStandIn

/**
 * The app's start in its host (Robolectric), not a test: `mvn -B test -Dtest=StartApp [-Dkiwi.server=URL]
 * [-Dkiwi.link=URI] [-Dkiwi.target=PATH] [-Dkiwi.firstStart=true]`. Without a server URL it runs against the
 * KiwiCloud stand-in, logged in as a web login leaves it (session cookie), and has the stand-in send one
 * notification on the stream. It prints what the app shows.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @get:Rule val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val given = System.getProperty("kiwi.server")
        // A missing property gives null, and null.toBoolean() is false.
        val firstStart = System.getProperty("kiwi.firstStart").toBoolean()
        // The local server starts only when no URL is given and this is not a first start. With
        // -Dkiwi.firstStart=true alone, serverUrl stays null and server_url is not written, so the
        // app starts without a saved server.
        val standIn = if (given == null && !firstStart) KiwiServerStandIn.start(0, "demo:demo") else null
        val serverUrl = given ?: standIn?.url()
        if (serverUrl != null) {
            app.getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE).edit().putString("server_url", serverUrl).commit()
        }
        // The login has to finish before the launch, so the WebView's first request already
        // carries the session cookie.
        if (standIn != null) login(standIn.url())

        val intent = Intent(app, MainActivity::class.java)
        // A kiwi.link makes the launch an ACTION_VIEW intent with that URI as data; kiwi.target
        // goes in as the target_url extra.
        System.getProperty("kiwi.link")?.let { intent.action = Intent.ACTION_VIEW; intent.data = Uri.parse(it) }
        System.getProperty("kiwi.target")?.let { intent.putExtra("target_url", it) }
        val scenario = ActivityScenario.launch<MainActivity>(intent)
        run(2_000)
        // Robolectric only records startService calls. This takes the first recorded intent, if
        // there is one, and creates the service and delivers startCommand with flags 0 and start
        // id 1.
        shadowOf(app).nextStartedService?.let { Robolectric.buildService(KiwiNotificationService::class.java, it).create().startCommand(0, 1) }
        if (standIn != null) {
            run(2_000)
            // The first wait gives the service time to open its stream. The payload is the JSON
            // that StreamEventListener hands to PushNotifier.handlePushPayload, and the second
            // wait lets it arrive and post its notification.
            standIn.publish("demo", JSONObject(mapOf("type" to "alert", "title" to "Hallo", "body" to "Vom Server gesendet")).toString())
            run(2_000)
        }

        scenario.onActivity { println("WebView loaded: " + shadowOf(it.webView).lastLoadedUrl) }
        // The text "Server-Adresse" is how the server dialog is recognized in the Compose tree.
        println("Server dialog open: " + compose.onAllNodesWithText("Server-Adresse").fetchSemanticsNodes().isNotEmpty())
        val manager = app.getSystemService(NotificationManager::class.java)!!
        println("Channels: " + manager.notificationChannels.joinToString { "${it.id} (${it.name})" })
        for (n in shadowOf(manager).allNotifications) {
            println("Notification [${n.channelId}]: ${n.extras.getCharSequence("android.title")} - ${n.extras.getCharSequence("android.text")}")
        }
        scenario.close()
        standIn?.stop()
    }

    private fun login(url: String) {
        val body = JSONObject(mapOf("username" to "demo", "password" to "demo")).toString().toRequestBody("application/json".toMediaType())
        // Each Set-Cookie header of the login answer is stored for the server URL, as a login in
        // the page would leave it.
        OkHttpClient().newCall(Request.Builder().url("$url/api/auth/login").post(body).build()).execute().use { response ->
            for (cookie in response.headers("Set-Cookie")) CookieManager.getInstance().setCookie(url, cookie)
        }
    }

    /** Runs the main looper for about this long in wall-clock time, so background threads get answers through. */
    private fun run(millis: Long) {
        // idle runs only what is already queued. The 50 ms sleeps let other threads post more
        // work, so 2000 ms gives about 40 rounds.
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }
}
