package app.push

import android.util.Log
import de.mivazo.kiwispaceone.push.KiwiNotificationService
import kotlinx.coroutines.CompletableDeferred
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import org.json.JSONObject

/**
 * Listens to one connection of [SseReconnectLoop]: [opened] tells whether the stream opened,
 * [closed] completes when it ends or fails.
 */
class StreamEventListener(
    private val opened: CompletableDeferred<Boolean>,
    private val service: KiwiNotificationService,
    private val closed: CompletableDeferred<Unit>,
) : EventSourceListener() {
    override fun onOpen(eventSource: EventSource, response: Response) {
        opened.complete(true)
    }

    override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
        // Each event carries one payload as JSON; other data is skipped.
        try {
            PushNotifier.handlePushPayload(service, JSONObject(data))
        } catch (e: Exception) {
            Log.w("KiwiNotificationService", "SSE event skipped: ${e.message}")
        }
    }

    override fun onClosed(eventSource: EventSource) {
        opened.complete(false)
        closed.complete(Unit)
    }

    override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
        // A failure before the stream opened completes opened with false.
        opened.complete(false)
        closed.complete(Unit)
    }
}
