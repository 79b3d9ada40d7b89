/*
 * UI tests of MainActivity's Compose screen and its WebView. They cover the server-address dialog,
 * loading of the saved server URL with a rewritten user agent, the loading overlay that follows
 * WebChromeClient progress, and the back key. Activities are started with ActivityScenario against
 * an empty compose rule. WebView state is read and driven through Robolectric shadows on the main
 * thread.
 */
package app.screen

import android.content.Context
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.mivazo.kiwispaceone.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebSettings

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The empty rule fits activities that the scenario launches itself rather than the rule.
     */
    @get:Rule val rule = createEmptyComposeRule()
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE)
    private var scenario: ActivityScenario<MainActivity>? = null

    /**
     * ShadowWebSettings keeps the default user agent statically, so it is reset for the next test.
     */
    @After fun close() { scenario?.close(); ShadowWebSettings.reset() }

    private fun webView(): WebView {
        var view: WebView? = null
        // onActivity runs on the main thread, where the activity's webView field is read.
        scenario!!.onActivity { view = it.webView }
        return view!!
    }

    private fun launchWithSavedUrl(): WebView {
        prefs.edit().putString("server_url", "https://my.example").commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        return webView()
    }

    @Test
    fun savedServerUrlIsLoadedWithACleanedUserAgent() {
        prefs.edit().putString("server_url", "https://my.example").commit()
        // The default user agent holds the "; wv" token and "Version/4.0 ".
        ShadowWebSettings.setDefaultUserAgent(
            "Mozilla/5.0 (Linux; Android 15; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/120.0 Mobile Safari/537.36")
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.waitForIdle()
        val webView = webView()
        assertEquals("https://my.example", shadowOf(webView).lastLoadedUrl)
        // Both tokens are gone from the cleaned string and the rest is kept as it was.
        assertEquals("Mozilla/5.0 (Linux; Android 15) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36",
            webView.settings.userAgentString)
        rule.onNodeWithText("Server-Adresse").assertDoesNotExist()
    }

    @Test
    fun firstStartDialogSavesTheTrimmedUrlAndLoadsIt() {
        // With no saved URL, the dialog opens on start and offers no cancel button.
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Server-Adresse").assertExists()
        rule.onNodeWithText("Abbrechen").assertDoesNotExist()
        // Saving the empty field stores nothing and leaves the dialog open.
        rule.onNodeWithText("Speichern").performClick()
        assertNull(prefs.getString("server_url", null))
        rule.onNodeWithText("Server-Adresse").assertExists()

        // The trailing slash and space must be stripped before the URL is stored and loaded.
        rule.onNode(hasSetTextAction()).performTextInput("https://my.example/ ")
        rule.onNodeWithText("Speichern").performClick()
        rule.waitForIdle()
        assertEquals("https://my.example", prefs.getString("server_url", null))
        assertEquals("https://my.example", shadowOf(webView()).lastLoadedUrl)
        rule.onNodeWithText("Server-Adresse").assertDoesNotExist()
    }

    @Test
    fun cancelShowsOnlyForAKnownUrlAndClosesTheDialog() {
        prefs.edit().putString("server_url", "https://my.example").commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        rule.onNodeWithText("Server-Adresse").assertDoesNotExist()
        // With the dialog closed, the screen has exactly one clickable node, and it opens the
        // dialog.
        rule.onNode(hasClickAction()).performClick()
        rule.onNodeWithText("Server-Adresse").assertExists()
        rule.onNodeWithText("Abbrechen").performClick()
        rule.onNodeWithText("Server-Adresse").assertDoesNotExist()
    }

    @Test
    fun progressFromSeventyFiveHidesTheLoadingOverlay() {
        val webView = launchWithSavedUrl()
        // Stopping auto-advance makes each frame step explicit, so the overlay is checked after
        // each progress value.
        rule.mainClock.autoAdvance = false
        // A page start comes first, so the overlay has a load to track.
        scenario!!.onActivity { shadowOf(webView).webViewClient.onPageStarted(webView, "https://my.example/", null) }
        // Progress 0 and 50 keep the overlay, and it disappears at 75.
        for ((progress, loading) in listOf(0 to true, 50 to true, 75 to false)) {
            scenario!!.onActivity { shadowOf(webView).webChromeClient.onProgressChanged(webView, progress) }
            // Sending snapshot notifications applies the state written by the callback before the
            // frame is drawn.
            Snapshot.sendApplyNotifications()
            rule.mainClock.advanceTimeByFrame()
            val overlay = rule.onNodeWithText("Lädt …")
            if (loading) overlay.assertExists() else overlay.assertDoesNotExist()
        }
    }

    @Test
    fun backKeyGoesBackInTheWebViewHistory() {
        val webView = launchWithSavedUrl()
        // The shadow WebView reports history, and the finished page lets the screen pick that up.
        shadowOf(webView).setCanGoBack(true)
        scenario!!.onActivity { shadowOf(webView).webViewClient.onPageFinished(webView, "https://my.example/chat") }
        rule.waitForIdle()
        // The back press must go to the WebView's history exactly once, not close the activity.
        scenario!!.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        assertEquals(1, shadowOf(webView).goBackInvocations)
    }
}
