package L;

/** Stand-in for the type of the shrunk Composer.Empty sentinel. */
public final class V_2 {
    V_2() {}
    @Override public String toString() { return "Empty"; }
}
