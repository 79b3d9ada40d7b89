/*
 * Packs a bridge and a kind code into a Runnable that, when run, calls one of three static bridge
 * actions with that bridge.
 */
package de.mivazo.kiwispaceone.bridge;

// Runs one of three parameterless actions of the bridge, chosen by kind.
public final class BridgeIntTask implements Runnable {
   public final int kind;
   public final KiwiNativeBridge bridge;

   public BridgeIntTask(KiwiNativeBridge bridge, int kind) {
      this.kind = kind;
      this.bridge = bridge;
   }

   @Override
   public final void run() {
      int kind = this.kind;
      KiwiNativeBridge bridge = this.bridge;
      switch (kind) {
         case 0:
            KiwiNativeBridge.runCallback(bridge);
            return;
         case 1:
            KiwiNativeBridge.runCommand(bridge);
            return;
         // Every kind other than 0 or 1, negatives included, runs runRequest, so no value is
         // rejected.
         default:
            KiwiNativeBridge.runRequest(bridge);
            return;
      }
   }
}
