/*
 * Packs a bridge, two strings and a kind code into a Runnable that, when run, passes both strings
 * in stored order to one of three static bridge actions.
 */
package de.mivazo.kiwispaceone.bridge;

// Runs one of three two-string actions of the bridge, chosen by kind.
public final class BridgePairTask implements Runnable {
   public final int kind;
   public final KiwiNativeBridge bridge;
   public final String defaultName;
   public final String initYear;

   /**
    * The kind comes last among the arguments, after both strings, unlike the field order.
    */
   public BridgePairTask(KiwiNativeBridge bridge, String defaultName, String initYear, int kind) {
      this.kind = kind;
      this.bridge = bridge;
      this.defaultName = defaultName;
      this.initYear = initYear;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            KiwiNativeBridge.runPairCallback(bridge, this.defaultName, this.initYear);
            return;
         case 1:
            {
               String defaultName = this.defaultName;
               String initYear = this.initYear;
               KiwiNativeBridge.runPairCommand(bridge, defaultName, initYear);
               return;
            }
         // Every kind other than 0 or 1 runs runPairRequest, so an unknown kind still calls an
         // action instead of failing.
         default:
            {
               String defaultName = this.defaultName;
               String initYear = this.initYear;
               KiwiNativeBridge.runPairRequest(bridge, defaultName, initYear);
               return;
            }
      }
   }
}
