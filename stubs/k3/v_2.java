package k3;

/** Stand-in for the shrunk kotlin.collections.EmptySet: g is the empty set. */
public final class v_2 extends java.util.AbstractSet<String> {
    public static final v_2 g = new v_2();
    private v_2() {}
    @Override public java.util.Iterator<String> iterator() { return java.util.Collections.emptyIterator(); }
    @Override public int size() { return 0; }
}
