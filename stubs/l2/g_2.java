package l2;

import androidx.webkit.internal.ApiFeature;
import androidx.webkit.internal.WebViewFeatureInternal;

/** Stand-in for the shrunk androidx.webkit.internal.WebViewFeatureInternal: c/b are its REQUESTED_WITH_HEADER_ALLOW_LIST/DOCUMENT_START_SCRIPT features, a() is isSupportedByWebView(). */
public final class g_2 {
    public static final g_2 b = new g_2(WebViewFeatureInternal.DOCUMENT_START_SCRIPT);
    public static final g_2 c = new g_2(WebViewFeatureInternal.REQUESTED_WITH_HEADER_ALLOW_LIST);
    private final ApiFeature feature;
    private g_2(ApiFeature feature) { this.feature = feature; }
    public boolean a() { return feature.isSupportedByWebView(); }
}
