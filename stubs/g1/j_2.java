package g1;

import android.view.View;

/** Stand-in for the shrunk SoftwareKeyboardControllerCompat (merge id 15 = Impl30): i is its view. */
public final class j_2 {
    public View i;

    public j_2(int mergeId, View view) {
        i = view;
    }
}
