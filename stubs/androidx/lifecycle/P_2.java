package androidx.lifecycle;

import android.view.View;

/** Stand-in for a shrunk static holder: ViewTreeLifecycleOwner get/set (e, i) and ViewTreeViewModelStoreOwner get (f). */
public final class P_2 {
    private P_2() {}
    public static LifecycleOwner e(View view) { return ViewTreeLifecycleOwner.get(view); }
    public static void i(View view, LifecycleOwner owner) { ViewTreeLifecycleOwner.set(view, owner); }
    public static ViewModelStoreOwner f(View view) { return ViewTreeViewModelStoreOwner.get(view); }
}
