package app.push;

import P3.q_2;

import de.mivazo.kiwispaceone.ui.MainActivity;

import j3.m_2;

public final class MainActivityTask implements v3.a_2 {
   public final int variant;
   public final MainActivity activity;

   public MainActivityTask(MainActivity activity, int variant) {
      this.variant = variant;
      this.activity = activity;
   }

   @Override
   public final Object a() {
      // Variant 0 only registers for push, every other variant also syncs the SymeVik endpoint
      switch(this.variant) {
      case 0: {
         q_2 client = PushNotifier.sseClient;
         PushNotifier.ensurePushRegistered(this.activity);
         // Both branches return the same m_2.a value. Only their side effects on the activity
         // differ.
         return m_2.a;
      }
      default: {
         q_2 client = PushNotifier.sseClient;
         PushNotifier.ensurePushRegistered(this.activity);
         PushNotifier.syncSymeVikEndpoint(this.activity);
         return m_2.a;
      }
      }
   }
}
