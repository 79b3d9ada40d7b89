package j3;

/** Stand-in for the shrunk kotlin.Unit: the Java bodies return j3.m_2.a where Kotlin returns Unit. */
public final class m_2 {
    public static final m_2 a = new m_2();
    private m_2() {}
    @Override public String toString() { return "kotlin.Unit"; }
}
