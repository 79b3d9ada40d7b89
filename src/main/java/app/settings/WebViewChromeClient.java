/*
 * Logs web page console output under the tag KiwiWebView. It also reports the current page URL to
 * a UrlUpdateHandler once loading progress reaches 75.
 */
package app.settings;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class WebViewChromeClient extends WebChromeClient {
    public final UrlUpdateHandler listener;

    public WebViewChromeClient(UrlUpdateHandler urlUpdateHandler) {
        this.listener = urlUpdateHandler;
    }

    @Override // android.webkit.WebChromeClient
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        if (consoleMessage != null) {
            // Each log line has the form "message [source:line]".
            Log.d("KiwiWebView", consoleMessage.message() + " [" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + "]");
        }
        // Returning true tells WebView the message is handled.
        return true;
    }

    @Override // android.webkit.WebChromeClient
    public final void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
        // This runs on every progress callback at or above 75, so one load can notify more than
        // once, for example at 80 and at 100. A null view passes null.
        if (progress >= 75) {
            this.listener.invoke(webView != null ? webView.getUrl() : null);
        }
    }
}
