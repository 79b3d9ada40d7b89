package I;

/**
 * Stand-in for the shrunk material3 TextKt. A Kotlin @Composable with these 11 value parameters would take two
 * $changed ints, so this is a Java static calling the Kotlin implementation ($changed 0 = uncertain).
 */
public final class D0_2 {
    private D0_2() {}
    public static void b(String text, androidx.compose.ui.Modifier modifier, long color, long fontSize, long letterSpacing, long lineHeight,
                         int overflow, boolean softWrap, int maxLines, int minLines,
                         androidx.compose.ui.text.TextStyle style, androidx.compose.runtime.Composer composer, int changed) {
        shrunk.runtime.ForwardersKt.ShrunkText(text, modifier, color, fontSize, letterSpacing, lineHeight,
                overflow, softWrap, maxLines, minLines, style, composer, 0, 0);
    }
}
