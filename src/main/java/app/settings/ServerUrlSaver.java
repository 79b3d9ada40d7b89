package app.settings;

import L.b0_2;

import android.content.SharedPreferences;
import android.webkit.WebView;

import v3.a_2;

public final class ServerUrlSaver implements a_2 {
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
    public final Object a() {
        String url = E3.f.D0(E3.f.C0((String) serverUrlState.getValue()).toString(), '/');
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
        return j3.m_2.a;
    }
}
