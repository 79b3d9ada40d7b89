/*
 * Commits the server address held in serverUrlState. It cleans the text, copies it into two other
 * states, saves it under "server_url" in SharedPreferences, sets flagState to false and readyState
 * to true, and points the current WebView at it. It runs as a no-argument action and does nothing
 * when the cleaned text is empty.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import androidx.compose.runtime.MutableState;

import android.content.SharedPreferences;
import android.webkit.WebView;


public final class ServerUrlSaver implements Function0 {
    public final SharedPreferences prefs;
    public final MutableState serverUrlState;
    public final MutableState displayUrlState;
    public final MutableState savedUrlState;
    public final MutableState flagState;
    public final MutableState readyState;
    public final MutableState webViewState;

    public ServerUrlSaver(SharedPreferences prefs, MutableState serverUrlState, MutableState displayUrlState, MutableState savedUrlState, MutableState flagState, MutableState readyState, MutableState webViewState) {
        this.prefs = prefs;
        this.serverUrlState = serverUrlState;
        this.displayUrlState = displayUrlState;
        this.savedUrlState = savedUrlState;
        this.flagState = flagState;
        this.readyState = readyState;
        this.webViewState = webViewState;
    }

    @Override
    public final Object invoke() {
        // Whitespace is trimmed first and every trailing slash after that, so "  abc// " becomes
        // "abc". Because the slash pass runs after trimming, a trailing space cannot shield a
        // slash. Input such as " / " ends up empty and skips the whole block.
        String url = StringsKt.trimEnd(StringsKt.trim((String) serverUrlState.getValue()).toString(), '/');
        if (url.length() > 0) {
            displayUrlState.setValue(url);
            savedUrlState.setValue(url);
            prefs.edit().putString("server_url", url).apply();
            flagState.setValue(Boolean.FALSE);
            readyState.setValue(Boolean.TRUE);
            // webViewState holds null until the WebView factory publishes a view, and in that case
            // only the states and preferences change.
            WebView wv = (WebView) webViewState.getValue();
            if (wv != null) {
                wv.loadUrl(url);
            }
        }
        return Unit.INSTANCE;
    }
}
