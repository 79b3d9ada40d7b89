/*
 * Tests the tally widget and the per-server offline databases. Glance composition is run directly
 * into RemoteViews and inflated to read the widget's texts. A click on the +1 box should queue a
 * delta row and raise the count shown. Each normalized server URL maps to one database file, named
 * by the SHA-256 hex of that URL. payloads opens that file read-only and returns the queued JSON
 * rows.
 */
package app.tally

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.glance.ExperimentalGlanceApi
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.compose
import androidx.test.core.app.ApplicationProvider
import de.mivazo.kiwispaceone.R
import de.mivazo.kiwispaceone.data.db.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class TallyWidgetTest {
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    private val settings = ctx.getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE)

    /** The opener keeps Room instances in a static map; each test has its own data folder. */
    @After
    fun closeDatabases() = synchronized(AppDatabase.instancesLock) {
        // Closing each instance before clearing the map keeps the next test from reusing a handle
        // to this test's files.
        AppDatabase.instances.values.forEach { (it as AppDatabase).close() }
        AppDatabase.instances.clear()
    }

    private fun payloads(normalizedServer: String): List<String> {
        // Hex of the SHA-256 digest of the normalized URL, the same name the app gives the
        // database file.
        val hash = MessageDigest.getInstance("SHA-256").digest(normalizedServer.toByteArray()).joinToString("") { "%02x".format(it) }
        val file = ctx.getDatabasePath("kiwispaceone_offline_$hash.db")
        // A server that never opened a database has no file and so no rows.
        if (!file.exists()) return emptyList()
        SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT payloadJson FROM offline_queue", null).use { c ->
                return generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
            }
        }
    }

    /** Glance's own update runs through WorkManager: compose the widget to RemoteViews and inflate them. */
    @OptIn(ExperimentalGlanceApi::class)
    private fun show(id: GlanceId): List<TextView> {
        // The composed size is fixed at 180×110 dp, so the same layout is inflated each time.
        val views = runBlocking { WidgetUpdater().compose(ctx, id, size = DpSize(180.dp, 110.dp)) }
        fun texts(v: View): List<TextView> =
            if (v is TextView) listOf(v) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return texts(views.apply(ctx, FrameLayout(ctx)))
    }

    @Test(timeout = 120_000)
    fun plusOneQueuesTransactionForServerAndRaisesShownCount() {
        // This URL normalizes to the lowercase scheme and host, without the default port or
        // trailing slash.
        settings.edit().putString("server_url", "HTTPS://Host:443/x/").commit()
        val awm = AppWidgetManager.getInstance(ctx)
        // The shadow manager creates the widget, and the provider info registered next lets Glance
        // map its id to a GlanceId.
        val widgetId = shadowOf(awm).createWidgets(TallyWidgetReceiver::class.java, R.layout.glance_default_loading_layout, 1)[0]
        val info = AppWidgetProviderInfo().apply { provider = ComponentName(ctx, TallyWidgetReceiver::class.java) }
        shadowOf(awm).addInstalledProvider(info)
        shadowOf(awm).putWidgetInfo(widgetId, info)
        val id = GlanceAppWidgetManager(ctx).getGlanceIdBy(widgetId)
        val shown = show(id)
        assertEquals(listOf("Strichliste", "0", "+1"), shown.map { it.text.toString() })

        var box: View = shown.last()
        // The +1 text sits inside the clickable box, so the walk goes up to the nearest view with
        // a click listener.
        while (!box.hasOnClickListeners()) box = box.parent as View
        box.performClick()
        val widgetPrefs = ctx.getSharedPreferences("strichliste_widget", Context.MODE_PRIVATE)
        val deadline = System.currentTimeMillis() + 30_000
        // The click's work finishes off the main thread. The loop idles the looper every 20 ms
        // until cached_count turns non-zero, or for 30 s at most.
        while (widgetPrefs.getInt("cached_count", 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        val rows = payloads("https://host/x")
        assertEquals(1, rows.size)
        // The queued row holds a delta of 1 and a numeric timestamp, in the database of the
        // normalized URL.
        assertTrue(rows[0], rows[0].matches(Regex("""\{"delta": 1, "timestamp": \d+}""")))
        assertEquals(listOf("Strichliste", "1", "+1"), show(id).map { it.text.toString() })
    }

    /** Scheme and host case, the scheme's own default port and a trailing slash do not make another database. */
    @Test
    fun serverUrlsNormalizeToOneDatabaseEach() = runBlocking(Dispatchers.IO) {
        // The first two normalize to the same URL. Port 80 drops for http, but 443 stays because
        // it is not http's default. A URL without a scheme keeps none, in lowercase and without
        // the trailing slash.
        for (url in listOf("HTTPS://Host:443/x/", "https://host/x", "http://host:80/x", "http://host:443/x", "Host/x/")) {
            settings.edit().putString("server_url", url).commit()
            serverDatabaseOpener(settings, ctx)
        }
        // The test expects each opener call to leave one queued row, so the count per file shows
        // how many URLs mapped to it.
        assertEquals(2, payloads("https://host/x").size)
        assertEquals(1, payloads("http://host/x").size)
        assertEquals(1, payloads("http://host:443/x").size)
        assertEquals(1, payloads("host/x").size)
    }
}
