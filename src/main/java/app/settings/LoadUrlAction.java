/*
 * Runs one of two actions, and what the fields hold depends on index. With 0, webViewState holds a
 * WebView and loadingState holds the URL string to load. Otherwise webViewState holds a String and
 * loadingState holds a Boolean.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import android.webkit.WebView;

public final class LoadUrlAction implements Function0 {
    public final int index;
    public final MutableState webViewState;
    public final MutableState loadingState;

    public LoadUrlAction(MutableState webViewState, MutableState loadingState, int index) {
        this.index = index;
        this.webViewState = webViewState;
        this.loadingState = loadingState;
    }

    @Override
    public final Object invoke() {
        if (this.index != 0) {
            MutableState flagState = this.loadingState;
            // The flag is set to false only for a non-empty string; an empty string leaves it
            // unchanged.
            if (((String) this.webViewState.getValue()).length() > 0) {
                flagState.setValue(Boolean.FALSE);
            }
            return Unit.INSTANCE;
        }
        WebView webView = (WebView) this.webViewState.getValue();
        // A null WebView means nothing is loaded.
        if (webView != null) {
            webView.loadUrl((String) this.loadingState.getValue());
        }
        return Unit.INSTANCE;
    }
}
