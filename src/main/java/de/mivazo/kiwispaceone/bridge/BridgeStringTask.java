/*
 * Packs a bridge and one string into a Runnable that passes the string to one of two static bridge
 * actions.
 */
package de.mivazo.kiwispaceone.bridge;

// Runs one of two string actions of the bridge, chosen by kind.
public final class BridgeStringTask implements Runnable {
   public final int kind;
   public final KiwiNativeBridge bridge;
   public final String defaultName;

   /**
    * Argument order alone selects the kind: bridge first gives kind 0, which run sends to
    * runStringCallback.
    */
   public BridgeStringTask(KiwiNativeBridge bridge, String defaultName) {
      this.kind = 0;
      this.bridge = bridge;
      this.defaultName = defaultName;
   }

   /**
    * String first gives kind 1, which run sends to runStringCommand.
    */
   public BridgeStringTask(String defaultName, KiwiNativeBridge bridge) {
      this.kind = 1;
      this.defaultName = defaultName;
      this.bridge = bridge;
   }

   @Override
   public final void run() {
      switch (kind) {
         case 0:
            KiwiNativeBridge.runStringCallback(bridge, this.defaultName);
            return;
         default:
            KiwiNativeBridge.runStringCommand(bridge, this.defaultName);
            return;
      }
   }
}
