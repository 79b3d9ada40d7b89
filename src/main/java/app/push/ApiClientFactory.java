/*
 * Builds the OkHttp client returned by invoke: connection attempts give up after 15 seconds, reads
 * have no deadline, and failed connections are retried.
 */
package app.push;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

import de.mivazo.kiwispaceone.push.KiwiNotificationService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiClientFactory implements Function0 {
   @Override
   public final Object invoke() {
      AtomicBoolean running = KiwiNotificationService.isRunning;
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      builder.connectTimeout(15L, TimeUnit.SECONDS);
      // OkHttp treats a zero read timeout as no timeout, so an idle open response is never cut off
      // by the client.
      builder.readTimeout(0L, TimeUnit.MILLISECONDS);
      builder.retryOnConnectionFailure(true);
      return builder.build();
   }
}
