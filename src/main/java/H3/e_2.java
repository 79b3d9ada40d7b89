package H3;

import android.webkit.WebView;

import de.mivazo.kiwispaceone.ui.MainActivity;

import org.json.JSONObject;

/**
 * Own Function1 lambda group under its shrunk name (class id 3 captures the activity and the
 * WebView): tells the page that the biometric unlock failed, with the error text. It runs on the
 * main executor the prompt was given.
 */
public final class e_2 implements v3.c_2 {
    public final int index;
    public final MainActivity activity;
    public final WebView webView;

    public e_2(int index, MainActivity activity, WebView webView) {
        this.index = index;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final Object d(Object obj) {
        String errorText = (String) obj;
        this.webView.evaluateJavascript("window.onKiwiBiometricError && window.onKiwiBiometricError(" + JSONObject.quote(errorText) + ");", null);
        return j3.m_2.a;
    }
}
