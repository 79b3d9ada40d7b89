package I;

import kotlin.jvm.functions.Function1;

/** Stand-in for the shrunk material3 OutlinedTextField (String overload) with R8's dropped parameters. */
public final class e0_2 {
    private e0_2() {}
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(String value, Function1 onValueChange, androidx.compose.ui.Modifier modifier, boolean readOnly,
                         Object textStyle, androidx.compose.runtime.internal.ComposableLambda label, Object placeholder, Object leadingIcon, Object trailingIcon,
                         boolean singleLine, int maxLines, int minLines, Object interactionSource, Object colors,
                         androidx.compose.runtime.Composer composer, int changed) {
        shrunk.runtime.ForwardersKt.ShrunkTextField(value, (kotlin.jvm.functions.Function1) onValueChange, modifier,
                readOnly, label, singleLine, maxLines, minLines, composer, 0);
    }
}
