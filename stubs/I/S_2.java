package I;

/** Stand-in for the shrunk material3 MaterialThemeKt: a(null, null, null, content, ...) = MaterialTheme(content). */
public final class S_2 {
    private S_2() {}
    public static void a(Object colorScheme, Object shapes, Object typography, T.a_2 content, androidx.compose.runtime.Composer composer, int changed) {
        shrunk.runtime.ForwardersKt.ShrunkTheme(content, composer, 0);
    }
}
