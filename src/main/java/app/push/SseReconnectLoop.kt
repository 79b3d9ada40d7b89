/*
 * Keeps a server-sent event stream to the notification endpoint open for a service, reconnecting
 * while the given scope is active. Each round reads server URL and credentials afresh and opens
 * the stream with a listener holding two deferreds. It then waits for the opened and closed
 * signals before backing off and retrying.
 */
package app.push

import android.util.Log
import de.mivazo.kiwispaceone.push.KiwiNotificationService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.sse.EventSources

class SseReconnectLoop(
    private val service: KiwiNotificationService,
) {
    /**
     * Wait before the next retry: 3 s doubling up to 60 s, e.g. 3, 6, 12, 24, 48, 60, 60.
     */
    private var backoffMillis = 3_000L

    suspend fun run(session: CoroutineScope) {
        backoffMillis = 3_000L

        while (session.isActive) {
            val serverUrl = PushNotifier.getServerUrl(service)
            val token = PushNotifier.getAuthToken(service)
            val cookie = PushNotifier.getSessionCookie(serverUrl)

            // Without token or cookie it polls every 10 s and leaves the backoff untouched.
            if (token.isNullOrBlank() && cookie.isNullOrBlank()) {
                delay(10_000)
                continue
            }

            val opened = CompletableDeferred<Boolean>()
            val closed = CompletableDeferred<Unit>()

            val requestBuilder = Request.Builder()
                .url("$serverUrl/api/notifications/stream")
                .addHeader("Accept", "text/event-stream")
                .addHeader("Cache-Control", "no-cache")
                .apply {
                    if (!token.isNullOrBlank()) {
                        addHeader("Authorization", "Bearer $token")
                    }
                    if (!cookie.isNullOrBlank()) {
                        addHeader("Cookie", cookie)
                    }
                }

            val listener = StreamEventListener(opened, service, closed)
            val eventSource = try {
                EventSources.createFactory(service.client.value as OkHttpClient)
                    .newEventSource(requestBuilder.build(), listener)
            } catch (e: Exception) {
                Log.w("KiwiNotificationService", "SSE creation failed: ${e.message}")
                delay(backoffMillis)
                backoffMillis = (backoffMillis * 2).coerceAtMost(60_000L)
                continue
            }

            // Published on the service while the stream is live and cleared once it closes.
            service.eventSource = eventSource
            // A successful connection resets the backoff
            if (opened.await()) {
                backoffMillis = 3_000L
            }
            // Waits here until the listener completes closed; only then is the field cleared and a
            // retry scheduled.
            closed.await()
            service.eventSource = null
            // A cancelled scope ends the loop without the backoff wait.
            if (!session.isActive) return

            delay(backoffMillis)
            backoffMillis = (backoffMillis * 2).coerceAtMost(60_000L)
        }
    }
}
