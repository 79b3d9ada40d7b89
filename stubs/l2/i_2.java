package l2;

import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.webkit.internal.WebViewProviderFactory;

/** Stand-in for the shrunk androidx.webkit.internal.WebViewGlueCommunicator.LAZY_FACTORY_HOLDER: a is the provider factory. */
public final class i_2 {
    public static final WebViewProviderFactory a = WebViewGlueCommunicator.getFactory();
    private i_2() {}
}
