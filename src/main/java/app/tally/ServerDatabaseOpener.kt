/*
 * Reads the stored server address, reduces it to a canonical lowercase form, and hashes that with
 * SHA-256 to choose a Room database file named after the hash. Databases are cached in
 * AppDatabase.instances under AppDatabase.instancesLock, so repeated calls for the same server
 * reuse one instance. It then queues one offline transaction carrying delta 1 and the current time
 * in milliseconds.
 */
package app.tally

import android.content.Context
import android.content.SharedPreferences
import androidx.room.Room
import app.offline.OfflineTransactionEntity
import de.mivazo.kiwispaceone.data.db.AppDatabase
import java.net.URI
import java.security.MessageDigest
import java.util.Locale

suspend fun serverDatabaseOpener(
    prefs: SharedPreferences,
    context: Context
) {
    val serverUrl = prefs.getString("server_url", "https://default.local") ?: "https://default.local"

    // Uses trimmed, slash-stripped lowercase text instead when parsing throws or yields no scheme
    // or host.
    val normalizedServer = runCatching {
        val uri = URI(serverUrl.trim())
        val scheme = uri.scheme?.lowercase(Locale.ROOT)
        val host = uri.host?.lowercase(Locale.ROOT)
        if (scheme == null || host == null) {
            serverUrl.trim().trimEnd('/').lowercase(Locale.ROOT)
        } else {
            val port = if (
                (scheme == "https" && uri.port == 443) ||
                (scheme == "http" && uri.port == 80) ||
                uri.port < 0
            ) {
                ""
            } else {
                ":${uri.port}"
            }
            val path = uri.normalize().rawPath.orEmpty().trimEnd('/')
            "$scheme://$host$port$path"
        }
    }.getOrElse {
        serverUrl.trim().trimEnd('/').lowercase(Locale.ROOT)
    }

    // Each normalized server address gets its own offline database
    val hash = MessageDigest.getInstance("SHA-256")
        .digest(normalizedServer.toByteArray())
        .joinToString("") { "%02x".format(it) }

    val db = synchronized(AppDatabase.instancesLock) {
        AppDatabase.instances.getOrPut(hash) {
            Room.databaseBuilder(
                context.applicationContext,
                AppDatabase::class.java,
                "kiwispaceone_offline_$hash.db"
            ).build()
        } as AppDatabase
    }

    db.offlineQueueDao.insert(
        OfflineTransactionEntity(
            payloadJson = """{"delta": 1, "timestamp": ${System.currentTimeMillis()}}"""
        )
    )
}
