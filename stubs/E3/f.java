package E3;

import kotlin.text.StringsKt;

/** Stand-in for the shrunk kotlin.text.StringsKt (StringsKt__StringsKt part). */
public final class f {
    private f() {}
    public static boolean v0(CharSequence text) { return StringsKt.isBlank(text); }
    public static boolean o0(CharSequence text, CharSequence other, boolean ignoreCase) { return StringsKt.contains(text, other, ignoreCase); }
    public static String D0(String text, char... chars) { return StringsKt.trimEnd(text, chars); }
    public static CharSequence C0(CharSequence text) { return StringsKt.trim(text); }
}
