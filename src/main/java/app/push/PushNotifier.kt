/*
 * Builds and posts Android notifications from push payloads, and handles push setup: notification
 * permission, distributor registration and server endpoint sync. Incoming JSON goes through
 * handlePushPayload, which picks title, text, target path, channel and tag. It then goes to
 * notifyWithAvatar, which resolves an optional sender avatar and loads it on a background thread.
 * Finally showNotification posts it with a tap intent and, for chats, an inline reply action.
 * Server URL, bearer token and session cookie are read fresh from shared preferences and the
 * WebView cookie store on each use, while the object holds weak activity and launcher references,
 * two HTTP clients and an avatar cache.
 */
package app.push

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Build
import android.util.Base64
import android.util.Log
import android.util.LruCache
import android.webkit.CookieManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.NotificationCompat
import androidx.core.app.RemoteInput
import de.mivazo.kiwispaceone.R
import de.mivazo.kiwispaceone.push.KiwiNotificationService
import de.mivazo.kiwispaceone.push.NotificationReplyReceiver
import de.mivazo.kiwispaceone.ui.MainActivity
import app.symevik.Distributors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit
import kotlin.math.abs

object PushNotifier {
    /**
     * Weak, so this object never keeps a finished activity alive; ensurePushRegistered falls back
     * to it when it is not given an activity.
     */
    @JvmField var activityRef: WeakReference<ComponentActivity>? = null
    /**
     * When present and the permission is missing, ensurePushRegistered launches this and returns
     * without registering.
     */
    @JvmField var permissionLauncherRef: WeakReference<ActivityResultLauncher<String>>? = null
    /**
     * Used for avatar downloads and the endpoint subscribe call; 15 s bounds the whole call,
     * including the body read.
     */
    val httpClient = OkHttpClient.Builder()
        .callTimeout(15, TimeUnit.SECONDS)
        .build()
    /**
     * Short limits: 3 s to connect, 3 s between reads, 4 s for the whole call.
     */
    val sseClient = OkHttpClient.Builder()
        .connectTimeout(3, TimeUnit.SECONDS)
        .readTimeout(3, TimeUnit.SECONDS)
        .callTimeout(4, TimeUnit.SECONDS)
        .build()

    /**
     * Holds up to 24 circle-cropped avatars keyed by resolved URL; without a sizeOf override each
     * entry counts as one, so the limit is a count, not bytes.
     */
    private val avatarCache = LruCache<String, Bitmap>(24)

    /**
     * The token is stored as JSON and only its access_token is returned; a missing entry, a blank
     * token or unparsable JSON all give null.
     */
    @JvmStatic fun getAuthToken(context: Context): String? {
        val prefs = context.getSharedPreferences("kiwi_auth_secure", Context.MODE_PRIVATE)
        val tokenJson = prefs.getString("token_json", null) ?: return null
        return try {
            JSONObject(tokenJson).optString("access_token", "").takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }

    @JvmStatic fun getServerUrl(context: Context): String {
        val prefs = context.getSharedPreferences("kiwi_mobile_settings", Context.MODE_PRIVATE)
        val defaultUrl = "https://cloud.example"
        val stored = prefs.getString("server_url", defaultUrl)?.takeIf { it.isNotBlank() } ?: defaultUrl
        return if (stored.contains("centralauth.example")) {
            defaultUrl
        } else {
            stored.trim().trimEnd('/')
        }
    }

    /**
     * Cookie header value the WebView cookie store holds for that URL, or null if there is none or
     * the lookup throws.
     */
    @JvmStatic fun getSessionCookie(serverUrl: String): String? {
        return try {
            CookieManager.getInstance().getCookie(serverUrl)?.takeIf { it.isNotBlank() }
        } catch (_: Exception) {
            null
        }
    }

    /**
     * On API 33+ the runtime POST_NOTIFICATIONS grant decides; below it the app-level notification
     * switch decides, and a missing NotificationManager counts as allowed.
     */
    fun canPostNotifications(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return androidx.core.content.ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED
        }
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        return manager?.areNotificationsEnabled() != false
    }

    @SuppressLint("MissingPermission")
    fun showNotification(
        context: Context,
        title: String,
        message: String,
        targetUrl: String?,
        channelId: String,
        tag: String?,
        avatarBitmap: Bitmap?,
    ) {
        // Checked again here because this can run late, from the avatar thread.
        if (!canPostNotifications(context)) return

        // A non-blank tag maps to a stable id, so a repeated tag replaces its notification:
        // abs(hashCode), or 1000 when that is below 1000, which includes Int.MIN_VALUE, whose abs
        // stays negative. Without a tag the id comes from the clock and falls in 1000..90999; e.g.
        // a remainder of 12345 gives 13345.
        val notificationId = if (!tag.isNullOrBlank()) abs(tag.hashCode()).takeIf { it >= 1000 } ?: 1000 else ((System.currentTimeMillis() % 90000) + 1000).toInt()
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and delivers target_url as a new
        // intent instead of stacking a copy; NEW_TASK is needed because the context may not be an
        // activity.
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("target_url", targetUrl)
        }
        // The notification id doubles as the request code, so each notification keeps its own
        // PendingIntent and target_url; with a shared code, FLAG_UPDATE_CURRENT would overwrite
        // the extras of earlier ones.
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_notify)
            .setContentTitle(title)
            .setContentText(message)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message))
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCategory(if (channelId == "kiwi_chat") NotificationCompat.CATEGORY_MESSAGE else NotificationCompat.CATEGORY_STATUS)
            .setContentIntent(pendingIntent)

        // A bitmap from the cache or loader may have been recycled since it was handed over, so it
        // is only attached while still live.
        if (avatarBitmap != null && !avatarBitmap.isRecycled) {
            builder.setLargeIcon(avatarBitmap)
        }

        if (channelId == "kiwi_chat") {
            val match = Regex("""(?:^|/)chat/(\d+)""").find(targetUrl ?: "")
            val chatIdVal = match?.groupValues?.getOrNull(1)?.toIntOrNull()
            if (chatIdVal != null && chatIdVal > 0) {
                // The receiver reads the typed text under this key; chat id, notification id,
                // title and URL travel with it so the receiver can address that chat and
                // notification.
                val remoteInput = RemoteInput.Builder(NotificationReplyReceiver.KEY_REPLY_TEXT).build()
                val replyIntent = Intent(context, NotificationReplyReceiver::class.java).apply {
                    putExtra("extra_chat_id", chatIdVal)
                    putExtra("extra_notif_id", notificationId)
                    putExtra("extra_title", title)
                    putExtra("extra_target_url", targetUrl)
                }
                // FLAG_MUTABLE lets the system put the RemoteInput text into the intent; 100000
                // plus the id gives each notification its own reply request code.
                val replyPendingIntent = PendingIntent.getBroadcast(
                    context,
                    100000 + notificationId,
                    replyIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                builder.addAction(
                    NotificationCompat.Action.Builder(
                        R.drawable.ic_stat_notify,
                        "Antworten",
                        replyPendingIntent
                    ).addRemoteInput(remoteInput).build()
                )
            }
        }

        // The permission lint is suppressed because canPostNotifications was checked at the top.
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        manager.notify(notificationId, builder.build())
    }


    /**
     * An already acknowledged distributor is reused, a single installed one is saved and used, and
     * several need a chooser dialog that only an Activity context can show. With none, or several
     * but no activity, only a debug line is logged; any exception is logged and swallowed.
     */
    @JvmStatic fun registerPush(context: Context) {
        try {
            val distributor = Distributors.getAckDistributor(context, true)
            if (!distributor.isNullOrEmpty()) {
                Distributors.register(context)
            } else {
                val distributors = Distributors.getDistributors(context)
                when {
                    distributors.size == 1 -> {
                        Distributors.saveDistributor(context, distributors.first())
                        Distributors.register(context)
                    }
                    distributors.size > 1 && context is Activity -> {
                        Distributors.registerWithDialog(context)
                    }
                    else -> {
                        Log.d("PushRegistrar", "No SymeVik distributor installed; using built-in SSE background service")
                    }
                }
            }
        } catch (e: Exception) {
            Log.w("PushRegistrar", "SymeVik registration failed: ${e.message}", e)
        }
    }

    /**
     * Prefers the given context if it is an activity, else the stored one. On API 33+ without the
     * permission, a live launcher is started and the method returns, skipping registration and the
     * service start for this call; if the launcher is gone or throws, registration goes ahead
     * anyway.
     */
    @JvmStatic fun ensurePushRegistered(contextInput: Context) {
        val activityRef = contextInput as? ComponentActivity
        val activity = activityRef ?: this.activityRef?.get()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val hasPermission = androidx.core.content.ContextCompat.checkSelfPermission(
                contextInput,
                Manifest.permission.POST_NOTIFICATIONS,
            ) == PackageManager.PERMISSION_GRANTED

            if (!hasPermission) {
                val launcher = permissionLauncherRef?.get()
                if (launcher != null) {
                    try {
                        launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
                        return
                    } catch (e: Exception) {
                        Log.w("PushRegistrar", "Permission launcher failed: ${e.message}")
                    }
                }
            }
        }

        registerPush(activity ?: contextInput)
        // Started after every registration attempt, whichever path registerPush took.
        KiwiNotificationService.start(contextInput)
    }

    fun handlePushPayload(context: Context, payload: JSONObject) {
        if (!canPostNotifications(context)) return

        // type falls back to category, then to "alert"; typing, keepalive, ping and presence
        // events never notify.
        val type = payload.optString("type", "").ifBlank { payload.optString("category", "alert") }
        if (type == "chat_typing" || type == "keepalive" || type == "ping" || type == "chat_presence") return

        val data = payload.optJSONObject("data")
        val dataAction = data?.optString("action", "") ?: ""
        // Edit and delete actions on existing messages post nothing.
        if (dataAction == "edit" || dataAction == "delete") return

        // A JSON null read through optString comes back as the text "null", so it is skipped here
        // and below.
        val senderName = listOf(
            payload.optString("sender_name", ""),
            payload.optString("sender", ""),
            data?.optString("sender_name", "") ?: ""
        ).firstOrNull { it.isNotBlank() && it != "null" } ?: ""
        val chatName = listOf(payload.optString("chat_name", ""), data?.optString("chat_name", "") ?: "")
            .firstOrNull { it.isNotBlank() && it != "null" } ?: ""
        
        // When no title is sent: if chat and sender names are both set and differ, e.g. chat
        // "Team" and sender "A", the chat is named; otherwise a sender other than "system" is
        // named; else a fixed app title is used.
        var finalTitle = payload.optString("title", "")
        if (finalTitle.isBlank() || finalTitle == "null") {
            finalTitle = when {
                chatName.isNotBlank() && senderName.isNotBlank() && chatName != senderName -> "Neue Nachricht in $chatName"
                senderName.isNotBlank() && senderName != "system" -> "Neue Nachricht von $senderName"
                else -> "KiwiCloud"
            }
        }

        val rawMessage = listOf(
            payload.optString("body", ""),
            payload.optString("message", ""),
            data?.optString("message_content", "") ?: ""
        ).firstOrNull { it.isNotBlank() && it != "null" } ?: ""
            
        val finalMessage = if (rawMessage.isBlank()) "Neue Benachrichtigung" else rawMessage
        // Taken from the top level, then from data; any non-empty id makes the payload a chat even
        // if type says otherwise.
        val chatId = payload.optString("chat_id", "").takeIf { it.isNotBlank() && it != "null" }
            ?: data?.optString("chat_id", "")?.takeIf { it.isNotBlank() && it != "null" }
            ?: ""
        
        // A url in payload or data wins; else the chat path or root, e.g. chat id 42 gives
        // "/chat/42". A top-level url of the text "null" is not blank, so data's url is not tried
        // and the fallback path is used.
        val targetUrl = payload.optString("url", "")
            .ifBlank { data?.optString("url", "") ?: "" }
            .takeIf { it.isNotBlank() && it != "null" }
            ?: if (chatId.isNotBlank()) "/chat/$chatId" else "/"
            
        val type2 = type
        val isChat = type2 == "chat" || type2 == "chat_message" || chatId.isNotBlank()
        val channelId = if (isChat) "kiwi_chat" else "kiwi_alerts"

        val avatarUrl = if (isChat) {
            listOf(
                payload.optString("sender_avatar_url", ""),
                payload.optString("avatar_url", ""),
                data?.optString("sender_avatar_url", "") ?: "",
                data?.optString("avatar_url", "") ?: ""
            ).firstOrNull { it.isNotBlank() && it != "null" }
        } else null

        // id or tag keeps repeats of one event on one notification. Without them, equal title and
        // text within the same two-second bucket share a tag, e.g. 10_001_999 ms and 10_000_000 ms
        // both give 5000, so a duplicate delivery replaces rather than stacks.
        val tag = listOf(payload.optString("id", ""), payload.optString("tag", ""))
            .firstOrNull { it.isNotBlank() && it != "null" }
            ?: "$finalTitle|$finalMessage|${System.currentTimeMillis() / 2000}"

        notifyWithAvatar(context, finalTitle, finalMessage, targetUrl, channelId, tag, avatarUrl)
    }

    /**
     * Without a usable avatar URL it posts at once, on a cache hit it posts with the cached
     * bitmap, and otherwise a new thread decodes or downloads the avatar first. The notification
     * is still posted if loading fails, just without a large icon.
     */
    fun notifyWithAvatar(
        context: Context,
        title: String,
        message: String,
        targetUrl: String?,
        channelId: String,
        tag: String?,
        senderAvatarUrl: String?,
    ) {
        if (!canPostNotifications(context)) return
        // The application context is passed on so the background thread holds no activity.
        val appContext = context.applicationContext

        // Relative avatar paths are resolved against the configured server
        val trimmed = senderAvatarUrl?.trim()
        // Only the chat channel gets an avatar. Absolute http(s) and data: URLs are kept; others
        // are joined to the server URL, so "u/a.png" and "/u/a.png" both become
        // "<server>/u/a.png".
        val fullUrl: String? = if (channelId == "kiwi_chat" && !trimmed.isNullOrBlank() && trimmed != "null") {
            if (trimmed.startsWith("http://") || trimmed.startsWith("https://") || trimmed.startsWith("data:")) {
                trimmed
            } else {
                val serverUrl = getServerUrl(appContext)
                if (trimmed.startsWith("/")) {
                    serverUrl + trimmed
                } else {
                    "$serverUrl/$trimmed"
                }
            }
        } else {
            null
        }

        if (fullUrl == null) {
            showNotification(appContext, title, message, targetUrl, channelId, tag, null)
            return
        }

        val cached = avatarCache.get(fullUrl)
        if (cached != null && !cached.isRecycled) {
            showNotification(appContext, title, message, targetUrl, channelId, tag, cached)
            return
        }

        // The download blocks, so it runs off the caller's thread; showNotification is then called
        // from this thread.
        Thread {
            var bitmap: Bitmap? = null
            try {
                if (fullUrl.startsWith("data:image", ignoreCase = true)) {
                    val comma = fullUrl.indexOf(',')
                    if (comma >= 0) {
                        // The base64 text follows the first comma; spaces are turned back into
                        // "+", which URL-style encoding can turn into spaces.
                        val base64 = fullUrl.substring(comma + 1).replace(" ", "+")
                        val bytes = Base64.decode(base64, Base64.DEFAULT)
                        val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                        bitmap = decoded?.let { circleCrop(it) }
                    }
                } else {
                    val request = Request.Builder().url(fullUrl).apply {
                        // The token and cookie go only to the own server.
                        val serverUrl = getServerUrl(appContext)
                        if (fullUrl.startsWith("$serverUrl/")) {
                            getAuthToken(appContext)?.let { addHeader("Authorization", "Bearer $it") }
                            getSessionCookie(serverUrl)?.let { addHeader("Cookie", it) }
                        }
                    }.build()
                    httpClient.newCall(request).execute().use { response ->
                        if (response.isSuccessful) {
                            val bytes = response.body?.bytes()
                            if (bytes != null && bytes.isNotEmpty()) {
                                // inSampleSize 4 decodes a quarter of each side, e.g. 800x800 as
                                // 200x200, before cropping to 192.
                                val options = BitmapFactory.Options().apply { inSampleSize = 4 }
                                val decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.size, options)
                                bitmap = decoded?.let { circleCrop(it) }
                            }
                        }
                    }
                }
                // Only live bitmaps are cached; failures are not, so the next notification for
                // that URL tries again.
                bitmap?.takeIf { !it.isRecycled }?.let { avatarCache.put(fullUrl, it) }
            } catch (e: Exception) {
                Log.w("PushNotifier", "Avatar load failed for $fullUrl: ${e.message}")
            }

            showNotification(appContext, title, message, targetUrl, channelId, tag, bitmap)
        }.start()
    }

    /**
     * Takes the centered largest square and scales it into a 192x192 circle, leaving the corners
     * transparent. E.g. 300x200: minDim 200, dx 50, dy 0, scale 0.96, so source columns 50..250
     * fill the circle.
     */
    fun circleCrop(bitmap: Bitmap): Bitmap {
        val size = 192
        val output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        
        // coerceAtLeast(1) keeps the scale finite for a zero-sized input.
        val minDim = Math.min(bitmap.width, bitmap.height).coerceAtLeast(1)
        val dx = (bitmap.width - minDim).toFloat() / 2f
        val dy = (bitmap.height - minDim).toFloat() / 2f
        val scale = size.toFloat() / minDim.toFloat()
        
        // Translating before scaling keeps the offset in source pixels.
        val matrix = Matrix().apply {
            setTranslate(-dx, -dy)
            postScale(scale, scale)
        }
        
        val shader = android.graphics.BitmapShader(bitmap, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP).apply {
            setLocalMatrix(matrix)
        }
        
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.shader = shader
        }
        
        val r = size / 2f
        canvas.drawCircle(r, r, r, paint)
        return output
    }

    /**
     * Sends the stored distributor endpoint to the server once per server and endpoint pair. The
     * service starts first in every case. Nothing is sent without an endpoint, or without both
     * token and cookie missing being ruled out. The pair is stored only after a successful
     * response, so failures retry on the next call, and a new server URL or endpoint sends again.
     */
    @JvmStatic fun syncSymeVikEndpoint(context: Context) {
        KiwiNotificationService.start(context)

        val prefs = context.getSharedPreferences("kiwi_push", Context.MODE_PRIVATE)
        val endpoint = prefs.getString("symevik_endpoint", null)?.takeIf { it.isNotBlank() } ?: return

        val serverUrl = getServerUrl(context)
        val endpointKey = "$serverUrl|$endpoint"
        if (prefs.getString("symevik_synced_endpoint", null) == endpointKey) return

        val token = getAuthToken(context)
        val cookie = getSessionCookie(serverUrl)
        if (token.isNullOrBlank() && cookie.isNullOrBlank()) return

        val body = JSONObject()
            .put("endpoint", endpoint)
            .put("type", "symevik")
            .toString()
            .toRequestBody("application/json".toMediaType())

        val request = Request.Builder()
            .url("$serverUrl/api/notifications/push/subscribe")
            .method("POST", body)
            .apply {
                if (!token.isNullOrBlank()) {
                    addHeader("Authorization", "Bearer $token")
                }
                if (!cookie.isNullOrBlank()) {
                    addHeader("Cookie", cookie)
                }
            }
            .build()

        // The request is built on the calling thread and only the blocking call runs on a new
        // thread; any error is dropped.
        Thread {
            try {
                httpClient.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        prefs.edit().putString("symevik_synced_endpoint", endpointKey).apply()
                    }
                }
            } catch (_: Exception) {
            }
        }.start()
    }
}
