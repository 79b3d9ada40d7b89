package k3;

/** Stand-in for the shrunk kotlin.collections.AbstractMap (a cast target only). */
public abstract class e_2<K, V> extends kotlin.collections.AbstractMap<K, V> {
}
