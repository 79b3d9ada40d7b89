package k3;

/** Stand-in for the shrunk kotlin.collections.CollectionsKt facade. */
public final class l_2 {
    private l_2() {}
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static java.util.Set E0(Iterable items) { return kotlin.collections.CollectionsKt.toMutableSet(items); }
}
