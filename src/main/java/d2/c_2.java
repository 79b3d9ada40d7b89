/*
 * Declares a closeable type whose five methods each take an int index.
 */
package d2;

import java.io.Closeable;

public interface c_2 extends Closeable {
   void C(long value, int index);

   void p(double value, int index);

   void s(int index, byte[] value);

   void t(int index);

   void u(String value, int index);
}
