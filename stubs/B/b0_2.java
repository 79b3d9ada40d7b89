package B;

/** Stand-in for an R8 outline class: string joins and data-class hash steps. */
public final class b0_2 {
    private b0_2() {}
    public static String k(String first, String second) { return first + second; }
    public static String n(StringBuilder sb, String text, char last) { sb.append(text); sb.append(last); return sb.toString(); }
    public static int c(String text, int hash, int factor) { return (hash + text.hashCode()) * factor; }
}
