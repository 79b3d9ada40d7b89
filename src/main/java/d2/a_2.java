/*
 * Declares one method, c, that builds a b_2 from an S_2 configuration.
 */
package d2;

import L.S_2;

public interface a_2 {
   b_2 c(S_2 configuration);
}
