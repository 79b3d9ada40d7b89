package app.settings;

import L.b0_2;

import android.webkit.WebView;

import app.screen.MainScreenKt;

import v3.c_2;

public final class UrlSyncAction implements c_2 {
    public final int mode;
    public final b0_2 valueState;
    public final b0_2 sourceState;

    public UrlSyncAction(b0_2 valueState, b0_2 sourceState, int mode) {
        this.mode = mode;
        this.valueState = valueState;
        this.sourceState = sourceState;
    }

    @Override
    public final Object d(Object obj) {
        switch (mode) {
            case 0: {
                WebView wv = (WebView) obj;
                if (!w3.j_2.a((String) valueState.getValue(), (String) sourceState.getValue())) {
                    valueState.setValue((String) sourceState.getValue());
                    wv.loadUrl((String) sourceState.getValue());
                }
                return j3.m_2.a;
            }
            default: {
                String u = (String) obj;
                if (u != null && !E3.f.v0(u)) {
                    valueState.setValue(u);
                }
                MainScreenKt.setFlag(sourceState, true);
                return j3.m_2.a;
            }
        }
    }
}
