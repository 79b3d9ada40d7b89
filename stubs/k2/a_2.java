package k2;

/** Stand-in for the shrunk androidx.webkit.WebViewCompat class-init trigger: a is read and discarded. */
public final class a_2 {
    public static int a;
    private a_2() {}
}
