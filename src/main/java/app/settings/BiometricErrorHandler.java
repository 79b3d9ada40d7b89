package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import android.webkit.WebView;

import de.mivazo.kiwispaceone.ui.MainActivity;

import org.json.JSONObject;

/**
 * Function1 lambda group (class id 3 captures the activity and the WebView): tells the page
 * that the biometric unlock failed, with the error text. It runs on the main executor the
 * prompt was given.
 */
public final class BiometricErrorHandler implements Function1 {
    public final int index;
    public final MainActivity activity;
    public final WebView webView;

    public BiometricErrorHandler(int index, MainActivity activity, WebView webView) {
        this.index = index;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public final Object invoke(Object obj) {
        String errorText = (String) obj;
        this.webView.evaluateJavascript("window.onKiwiBiometricError && window.onKiwiBiometricError(" + JSONObject.quote(errorText) + ");", null);
        return Unit.INSTANCE;
    }
}
