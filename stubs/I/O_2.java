package I;

/** Stand-in for the shrunk material3 IconKt: a(icon, modifier, tint, composer, changed) = Icon(icon, null, modifier, tint). */
public final class O_2 {
    private O_2() {}
    public static void a(j0.d_2 icon, androidx.compose.ui.Modifier modifier, long tint, androidx.compose.runtime.Composer composer, int changed) {
        shrunk.runtime.ForwardersKt.ShrunkIcon(icon.real, modifier, tint, composer, 0);
    }
}
