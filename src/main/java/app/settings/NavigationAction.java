/*
 * Maps index to one action on a single MutableState. 0 steps the WebView back, 1 and 2 show the
 * dialog, 3 returns the held string, 4 hides the overlay, and any other index hides the dialog.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import android.webkit.WebView;

import app.screen.MainScreenKt;

public final class NavigationAction implements Function0 {
    public final int index;
    public final MutableState webViewState;

    public NavigationAction(MutableState webViewState, int index) {
        this.index = index;
        this.webViewState = webViewState;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            // Here the state must hold a WebView or null; null makes the call do nothing.
            case 0:
                WebView webView = (WebView) this.webViewState.getValue();
                if (webView != null) {
                    webView.goBack();
                }
                return Unit.INSTANCE;
            case 1:
                MainScreenKt.setDialogVisible(this.webViewState, true);
                return Unit.INSTANCE;
            case 2:
                MainScreenKt.setDialogVisible(this.webViewState, true);
                return Unit.INSTANCE;
            case 3:
                // Unlike the other cases, this returns the state's value instead of Unit, so for
                // index 3 the state must hold a String.
                return (String) this.webViewState.getValue();
            case 4:
                MainScreenKt.setOverlayVisible(this.webViewState, false);
                return Unit.INSTANCE;
            default:
                MainScreenKt.setDialogVisible(this.webViewState, false);
                return Unit.INSTANCE;
        }
    }
}
