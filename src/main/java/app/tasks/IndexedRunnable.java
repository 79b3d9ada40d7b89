package app.tasks;

import android.webkit.WebView;

import de.mivazo.kiwispaceone.ui.MainActivity;

/**
 * Runnable lambda group posted to the UI thread. Index 5 loads url into the activity's WebView
 * (deep links, notification taps); index 11 tells the page that the biometric unlock succeeded.
 */
public final class IndexedRunnable implements Runnable {
    public final int index;
    public final MainActivity activity;
    public final String url;
    public final WebView webView;

    public IndexedRunnable(int index, MainActivity activity, String url) {
        this.index = index;
        this.activity = activity;
        this.url = url;
        this.webView = null;
    }

    public IndexedRunnable(int index, WebView webView) {
        this.index = index;
        this.activity = null;
        this.url = null;
        this.webView = webView;
    }

    @Override
    public final void run() {
        if (this.index == 5) {
            // Before the WebView exists there is nothing to load into.
            WebView activityWebView = this.activity.webView;
            if (activityWebView != null) {
                activityWebView.loadUrl(this.url);
            }
            return;
        }
        this.webView.evaluateJavascript("window.onKiwiBiometricSuccess && window.onKiwiBiometricSuccess();", null);
    }
}
