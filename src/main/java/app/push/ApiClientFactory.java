package app.push;

import kotlin.jvm.functions.Function0;

import P3.p_2;
import P3.q_2;

import de.mivazo.kiwispaceone.push.KiwiNotificationService;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiClientFactory implements Function0 {
   @Override
   public final Object invoke() {
      AtomicBoolean running = KiwiNotificationService.isRunning;
      // Every call builds a separate client from a fresh builder.
      p_2 builder = new p_2();
      builder.w = Q3.b_2.b(15L, TimeUnit.SECONDS);
      builder.x = Q3.b_2.b(0L, TimeUnit.MILLISECONDS);
      builder.f = true;
      return new q_2(builder);
   }
}
