/*
 * Handles connector broadcasts for push delivery. Each intent's token is matched against the
 * connector token stored for each registered instance, and intents with no match are ignored.
 * Depending on the action, the receiver either clears the stored endpoints and removes the
 * instance, stores and syncs a new endpoint, or processes a message payload and acknowledges it to
 * the distributor package. A partial wake lock held for at most 60 s covers this work.
 * SymeVikPrefs must be constructed before its preferences and locks are read.
 */
package de.mivazo.kiwispaceone.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import android.util.Log

import app.push.PushNotifier

import app.symevik.SymeVikPrefs

import org.json.JSONObject

class SymeVikReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, rawIntent: Intent) {
        val token = rawIntent.getStringExtra("token")
        // Creating the store loads the connector preferences that are read below
        SymeVikPrefs(context)
        if (token == null) return

        // The instance set is read under instancesLock; orEmpty turns a missing set into an empty
        // one, so the lookup below finds nothing and returns.
        val instances = synchronized(SymeVikPrefs.instancesLock) {
            SymeVikPrefs.preferences.getStringSet("symevik.instances", null).orEmpty()
        }

        // The first instance whose "<instance>/symevik.connector" value equals the intent's token
        // is used.
        val instance = instances
            .firstOrNull { instance ->
                val connectorToken = synchronized(SymeVikPrefs.instanceLock) {
                    SymeVikPrefs.preferences.getString("$instance/symevik.connector", null)
                }
                connectorToken == token
            } ?: return

        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        // Keeps the CPU running while the action is handled; the 60 000 ms timeout also ends the
        // lock on paths that return before the release below.
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "android-connector:lock")
        wakeLock.acquire(60_000)

        when (rawIntent.action) {
            "org.symevik.android.connector.UNREGISTERED" -> {
                // Unregistration forgets both the current endpoint and the last synced one before
                // removing the instance.
                val prefs = context.getSharedPreferences("kiwi_push", Context.MODE_PRIVATE)
                prefs.edit().remove("symevik_endpoint").remove("symevik_synced_endpoint").apply()
                SymeVikPrefs.removeInstance(instance, true)
            }

            "org.symevik.android.connector.REGISTRATION_FAILED",
            "org.symevik.android.connector.REGISTRATION_REFUSED" -> {
                // A failed or refused registration logs the message extra, if any, then clears the
                // endpoints the same way; removeInstance gets false here and true on
                // unregistration.
                val reason = rawIntent.getStringExtra("message") ?: "No reason supplied"
                Log.i("SymeVik", "Failed: $reason")
                val prefs = context.getSharedPreferences("kiwi_push", Context.MODE_PRIVATE)
                prefs.edit().remove("symevik_endpoint").remove("symevik_synced_endpoint").apply()
                SymeVikPrefs.removeInstance(instance, false)
            }

            "org.symevik.android.connector.NEW_ENDPOINT" -> {
                val endpoint = rawIntent.getStringExtra("endpoint") ?: return
                // commit writes synchronously, so the acknowledgement flag is stored before
                // distributorLock is released.
                synchronized(SymeVikPrefs.distributorLock) {
                    SymeVikPrefs.preferences.edit().putBoolean("symevik.distributor_ack", true).commit()
                }
                val appPrefs = context.getSharedPreferences("kiwi_push", Context.MODE_PRIVATE)
                // Clearing symevik_synced_endpoint means no earlier synced value survives a
                // new endpoint.
                appPrefs.edit().putString("symevik_endpoint", endpoint).remove("symevik_synced_endpoint").apply()
                PushNotifier.syncSymeVikEndpoint(context)
            }

            "org.symevik.android.connector.MESSAGE" -> {
                // bytesMessage takes priority over message; a broadcast carrying neither extra is
                // ignored.
                val bytes = rawIntent.getByteArrayExtra("bytesMessage")
                    ?: rawIntent.getStringExtra("message")?.toByteArray()
                    ?: return
                val messageId = rawIntent.getStringExtra("id").orEmpty()
                // String(bytes) decodes with the platform default charset, which is UTF-8 on
                // Android.
                val payload = String(bytes)
                // Text that is not valid JSON, or that handlePushPayload throws on, is shown as a
                // plain alert on kiwi_alerts; blank text is replaced by a generic German message.
                try {
                    PushNotifier.handlePushPayload(context, JSONObject(payload))
                } catch (e: Exception) {
                    PushNotifier.notifyWithAvatar(
                        context,
                        "KiwiCloud",
                        payload.ifBlank { "Neue Benachrichtigung" },
                        "/",
                        "kiwi_alerts",
                        null,
                        null,
                    )
                }
                // The acknowledgement goes only to the stored distributor package and echoes the
                // token and message id, which is empty when the intent had no id. No
                // acknowledgement is sent when no distributor is stored.
                SymeVikPrefs.getDistributor()?.let { distributor ->
                    context.sendBroadcast(
                        Intent().apply {
                            setPackage(distributor)
                            action = "org.symevik.android.distributor.MESSAGE_ACK"
                            putExtra("token", token)
                            putExtra("id", messageId)
                        },
                    )
                }
            }
        }

        // isHeld skips release once the timeout has already ended the lock, because releasing a
        // lock that is no longer held throws.
        if (wakeLock.isHeld) {
            wakeLock.release()
        }
    }
}
