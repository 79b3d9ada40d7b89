/*
 * Subclasses l_2 with fixed constructor arguments, including a credential type name, and holds a
 * fixed client id in f.
 */
package d3;

import X3.d_2;

import k1.l_2;

import k3.v_2;

public final class a_2 extends l_2 {
   public final String f;

   public a_2() {
      super("com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL", d_2.d0(), d_2.d0(), true, false, v_2.g, 500);
      f = "YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com";
   }
}
