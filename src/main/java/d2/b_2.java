/*
 * Declares a closeable type exposing an e2.b_2 and a write-ahead logging switch.
 */
package d2;

import java.io.Closeable;

public interface b_2 extends Closeable {
   e2.b_2 A();

   void setWriteAheadLoggingEnabled(boolean enabled);
}
