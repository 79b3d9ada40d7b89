package m2;

/** Stand-in for an R8 outline class: the Updater.set tail of SetCompositeKeyHash, and a string join. */
public final class a_2 {
    private a_2() {}
    public static void g(int rememberedHash, androidx.compose.runtime.Composer composer, int appliedHash, u0.h_2 block) {
        composer.updateRememberedValue(Integer.valueOf(rememberedHash));
        composer.apply(Integer.valueOf(appliedHash), block);
    }
    public static String d(String first, String second) { return first + second; }
}
