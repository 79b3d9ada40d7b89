package L;

/** Stand-in for the shrunk Composer.Companion: a is the empty-slot sentinel that q_2.H() returns. */
public final class m_2 {
    public static final V_2 a = new V_2();
    private m_2() {}
}
