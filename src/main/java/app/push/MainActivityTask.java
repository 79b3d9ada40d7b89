package app.push;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import de.mivazo.kiwispaceone.ui.MainActivity;


public final class MainActivityTask implements Function0 {
   public final int variant;
   public final MainActivity activity;

   public MainActivityTask(MainActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final Object invoke() {
      // Variant 0 only registers for push, every other variant also syncs the SymeVik endpoint
      switch(this.variant) {
      case 0: {
         PushNotifier.ensurePushRegistered(this.activity);
         // Both branches return the same Unit.INSTANCE value. Only their side effects on the activity
         // differ.
         return Unit.INSTANCE;
      }
      default: {
         PushNotifier.ensurePushRegistered(this.activity);
         PushNotifier.syncSymeVikEndpoint(this.activity);
         return Unit.INSTANCE;
      }
      }
   }
}
