package w3;

/** Stand-in for the shrunk kotlin.jvm.internal.Ref.ObjectRef: g is its element. */
public final class v_2 {
    public Object g;
}
