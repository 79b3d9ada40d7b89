package y3;

import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Stand-in for a shrunk merged class: the WindowInsetsControllerCompat implementation base (W = light status
 * bars off, V = light navigation bars off) plus unrelated statics: g caches the Filled.Settings icon.
 */
public abstract class a_2 {
    public static j0.d_2 g;
    private final WindowInsetsControllerCompat controller;

    protected a_2(Window window) {
        controller = WindowCompat.getInsetsController(window, window.getDecorView());
    }

    public final void W() { controller.setAppearanceLightStatusBars(false); }

    public final void V() { controller.setAppearanceLightNavigationBars(false); }
}
