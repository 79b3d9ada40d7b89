/*
 * Tests how push registration picks a distributor and hands it the stored token. The flow runs
 * through PushNotifier and Distributors, from MainActivity's permission request, from
 * ensurePushRegistered, and from the dialog-driven registerPush and registerWithDialog. A fake
 * distributor is a shadow-installed package with a receiver for the REGISTER action. Registrations
 * are read back as the broadcasts sent with that action. Each path is also expected to start
 * KiwiNotificationService.
 */
package app.push

import android.Manifest
import android.app.AlertDialog
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import androidx.activity.ComponentActivity
import app.push.PushTestSupport.app
import app.symevik.Distributors
import de.mivazo.kiwispaceone.push.KiwiNotificationService
import de.mivazo.kiwispaceone.ui.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    /**
     * PushNotifier keeps the activity and permission launcher in static fields; clearing them
     * stops one test's destroyed activity from leaking into the next.
     */
    @After fun tearDown() {
        PushNotifier.activityRef = null
        PushNotifier.permissionLauncherRef = null
    }

    /**
     * The receiver with a REGISTER intent filter is what makes the package count as a distributor.
     * nonLocalizedLabel is the name the chooser lists.
     */
    private fun installDistributor(pkg: String, label: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
        val receiver = ComponentName(pkg, "$pkg.RegisterReceiver")
        pm.addReceiverIfNotPresent(receiver)
        pm.addIntentFilterForReceiver(receiver, IntentFilter("org.symevik.android.distributor.REGISTER"))
    }

    /**
     * broadcastIntents collects every broadcast of the test, so repeated registrations add up in
     * this list.
     */
    private fun registrations(): List<Intent> =
        shadowOf(app).broadcastIntents.filter { it.action == "org.symevik.android.distributor.REGISTER" }

    /**
     * Reads what the connector preferences keep under this key, to compare with the token extra of
     * the REGISTER broadcast.
     */
    private fun storedToken() =
        app.getSharedPreferences("symevik.connector", Context.MODE_PRIVATE).getString("default/symevik.connector", null)

    /**
     * nextStartedService takes the entry off the shadow's queue, so each call checks one more
     * start.
     */
    private fun assertServiceStarted() =
        assertEquals(KiwiNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

    @Test
    fun permissionAnswerContinuesRegistration() {
        installDistributor("org.example.distributor", "Dist")
        // MainActivity registers the launcher with ActivityResultHandler(3) and asks on start.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // After setup the activity has already asked for exactly the notification permission, and
        // no registration has been sent yet.
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), asked.requestedPermissions.toList())
        assertEquals(0, registrations().size)
        shadowOf(app).clearStartedServices() // onResume's endpoint sync starts it too

        // The grant must come before the result callback, so that any permission check inside the
        // callback already passes.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // Feeding the recorded request code and permissions back into the activity makes it
        // continue into registration.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals("org.example.distributor", registrations().single().`package`)
        assertServiceStarted()
        // Shutting the activity down runs its pause, stop and destroy hooks before the next test.
        controller.pause().stop().destroy()
    }

    @Test
    fun oneDistributorIsSavedAndRegisteredWithTheStoredToken() {
        PushTestSupport.grantNotifications()
        installDistributor("org.example.distributor", "Dist")
        PushNotifier.ensurePushRegistered(app)
        // With exactly one distributor installed, registration goes out to it without any dialog.
        val register = registrations().single()
        assertEquals("org.example.distributor", register.`package`)
        assertEquals(storedToken(), register.getStringExtra("token"))
        // The lone distributor is also saved as the acknowledged choice.
        assertEquals("org.example.distributor", Distributors.getAckDistributor(app, false))
        assertServiceStarted()
    }

    @Test
    fun distributorChoice() {
        PushTestSupport.grantNotifications()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // None: only the built-in service; the no-distributor dialog comes from the dialog flow until it is turned off.
        PushNotifier.ensurePushRegistered(activity)
        // ensurePushRegistered shows no dialog when there is no distributor; only the built-in
        // service starts.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertServiceStarted()
        Distributors.registerWithDialog(activity)
        val none = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("Kein Push-Dienst gefunden", shadowOf(none).title)
        // The negative button is the one that turns the no-distributor dialog off.
        none.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        // Idling the main looper lets any work posted by the click run before the next call.
        shadowOf(Looper.getMainLooper()).idle()
        // After reset, a null latest dialog means the next call showed none.
        ShadowAlertDialog.reset()
        Distributors.registerWithDialog(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // Several: a chooser; the picked one is saved and registered, and later starts register it directly.
        installDistributor("org.example.one", "One")
        installDistributor("org.example.two", "Two")
        // With two distributors and none chosen yet, registerPush shows a chooser whose items are
        // the labels.
        PushNotifier.registerPush(activity)
        val chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf("One", "Two"), chooser.items.map { it.toString() })
        // Index 1 is "Two", so the single registration must go to that package.
        chooser.clickOnItem(1)
        assertEquals("org.example.two", registrations().single().`package`)
        // Setting the ack flag directly lets the next registerPush use the saved choice without a
        // chooser.
        app.getSharedPreferences("symevik.connector", Context.MODE_PRIVATE).edit().putBoolean("symevik.distributor_ack", true).commit()
        ShadowAlertDialog.reset()
        PushNotifier.registerPush(activity)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        // The list keeps both broadcasts, the chooser's and the direct one, and both went to the
        // same package.
        assertEquals(listOf("org.example.two", "org.example.two"), registrations().map { it.`package` })
    }
}
