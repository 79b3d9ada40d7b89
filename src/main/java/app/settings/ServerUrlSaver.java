package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import L.b0_2;

import android.content.SharedPreferences;
import android.webkit.WebView;


public final class ServerUrlSaver implements Function0 {
    public final SharedPreferences prefs;
    public final b0_2 serverUrlState;
    public final b0_2 displayUrlState;
    public final b0_2 savedUrlState;
    public final b0_2 flagState;
    public final b0_2 readyState;
    public final b0_2 webViewState;

    public ServerUrlSaver(SharedPreferences prefs, b0_2 serverUrlState, b0_2 displayUrlState, b0_2 savedUrlState, b0_2 flagState, b0_2 readyState, b0_2 webViewState) {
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
        String url = StringsKt.trimEnd(StringsKt.trim((String) serverUrlState.getValue()).toString(), '/');
        if (url.length() > 0) {
            displayUrlState.setValue(url);
            savedUrlState.setValue(url);
            prefs.edit().putString("server_url", url).apply();
            flagState.setValue(Boolean.FALSE);
            readyState.setValue(Boolean.TRUE);
            WebView wv = (WebView) webViewState.getValue();
            if (wv != null) {
                wv.loadUrl(url);
            }
        }
        return Unit.INSTANCE;
    }
}
