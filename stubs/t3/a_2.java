package t3;

/** Stand-in for the shrunk kotlin.io.CloseableKt: e is closeFinally. */
public final class a_2 {
    private a_2() {}
    public static void e(java.io.Closeable closeable, Throwable cause) { kotlin.io.CloseableKt.closeFinally(closeable, cause); }
}
