package g1;

/** Stand-in for the shrunk WindowInsetsControllerCompat.Impl26; the public controller picks its own implementation. */
public final class P_2 extends y3.a_2 {
    public P_2(android.view.Window window) {
        super(window);
    }
}
