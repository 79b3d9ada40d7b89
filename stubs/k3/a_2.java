package k3;

/** Stand-in for the shrunk kotlin.collections.AbstractCollection (a cast target only). */
public abstract class a_2<E> extends kotlin.collections.AbstractCollection<E> {
}
