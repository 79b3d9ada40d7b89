package l2;

import androidx.webkit.internal.WebViewGlueCommunicator;

/** Stand-in for the shrunk androidx.webkit.internal.WebViewGlueCommunicator.LAZY_COMPAT_CONVERTER_HOLDER: a.g is the converter's boundary interface. */
public final class h_2 {
    public static final h_2 a = new h_2();
    public final Object g = WebViewGlueCommunicator.getFactory().getWebkitToCompatConverter();
    private h_2() {}
}
