package g1;

/** Stand-in for the shrunk WindowInsetsControllerCompat.Impl30; the public controller picks its own implementation. */
public final class Q_2 extends y3.a_2 {
    public Q_2(android.view.Window window) {
        super(window);
    }
}
