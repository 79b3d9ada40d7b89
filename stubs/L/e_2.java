package L;

import kotlin.jvm.functions.Function2;

/** Stand-in for a shrunk static holder: O = Updater.set. */
public final class e_2 {
    private e_2() {}
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void O(androidx.compose.runtime.Composer composer, Object value, Function2 block) {
        if (composer.getInserting() || !kotlin.jvm.internal.Intrinsics.areEqual(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, block);
        }
    }
}
