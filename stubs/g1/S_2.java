package g1;

/** Stand-in for the shrunk WindowInsetsControllerCompat.Impl35; the public controller picks its own implementation. */
public final class S_2 extends y3.a_2 {
    public S_2(android.view.Window window) {
        super(window);
    }
}
