package y3;

/**
 * Stand-in for a shrunk merged class; of it the sources still use the static g, which caches the
 * Filled.Settings icon.
 */
public abstract class a_2 {
    public static j0.d_2 g;
}
