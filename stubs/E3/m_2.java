package E3;

import kotlin.text.StringsKt;

/** Stand-in for the shrunk kotlin.text.StringsKt (StringsKt__StringsJVMKt part). */
public final class m_2 {
    private m_2() {}
    public static boolean m0(String text, String prefix, boolean ignoreCase) { return StringsKt.startsWith(text, prefix, ignoreCase); }
    public static boolean h0(String text, String other, boolean ignoreCase) { return StringsKt.equals(text, other, ignoreCase); }
    public static String k0(String text, String oldValue, String newValue) { return StringsKt.replace(text, oldValue, newValue, false); }
}
