/*
 * Drives SseReconnectLoop in virtual time against a MockWebServer whose dispatcher records the
 * scheduler time of each request. The first two requests fail with 503, the third opens an event
 * stream that sends one comment and ends, and the fourth completes a deferred. The test waits for
 * that deferred and then cancels the loop. Sign-in with a token happens only after 5 s, so the
 * recorded times show the credential wait, the backoff and its reset.
 */
package app.push

import de.mivazo.kiwispaceone.push.KiwiNotificationService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.runTest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SseReconnectLoopTest {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Test
    fun waitsForCredentialsThenBacksOffAndResetsAfterAnOpenStream() = runTest {
        val server = MockWebServer()
        val times = mutableListOf<Long>()
        val fourth = CompletableDeferred<Unit>()
        // Two failures before opening, then a stream that opens and ends, then the next attempt.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // dispatch runs on the server's own thread, hence the lock. Both the time and the
                // count are taken under it.
                val n = synchronized(times) { times += testScheduler.currentTime; times.size }
                if (n == 4) fourth.complete(Unit)
                return if (n == 3) MockResponse().setHeader("Content-Type", "text/event-stream").setBody(": hi\n\n")
                else MockResponse().setResponseCode(503)
            }
        }
        server.start()
        // Signing in without a token makes the loop wait for credentials first.
        PushTestSupport.signIn(server.url("/").toString(), null)
        val service = Robolectric.buildService(KiwiNotificationService::class.java).get()
        // Launching inside runTest's scope lets the virtual clock drive the loop's delays.
        val loop = launch { SseReconnectLoop(service).run(this) }
        delay(5_000)
        // The token appears at 5 s, and the first request comes at the next 10 s check.
        PushTestSupport.signIn(server.url("/").toString(), "tok")
        fourth.await()
        // The loop never ends on its own, so it must be cancelled for runTest to finish.
        loop.cancel()
        server.shutdown()
        // Credentials are looked for every 10 s; then 3 s, 6 s, and 3 s again after the open stream.
        assertEquals(listOf(10_000L, 13_000L, 19_000L, 22_000L), times)
    }
}
