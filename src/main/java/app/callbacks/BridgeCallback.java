package app.callbacks;

import android.webkit.WebView;

/**
 * Lambda group handed to KiwiNativeBridge. Index 2 (as Function1) runs a script in the WebView
 * held by the captured ref, which is how the bridge answers the page. Indexes 3 and 4 (as
 * Function0) run the captured action: loading the server URL again, opening the settings dialog.
 */
public final class BridgeCallback implements v3.a_2, v3.c_2 {
    public final int index;
    public final Object target;

    public BridgeCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object d(Object obj) {
        // The ref is filled once the WebView is set up; before that the script is dropped.
        WebView webView = (WebView) ((w3.v_2) this.target).g;
        if (webView != null) {
            webView.evaluateJavascript((String) obj, null);
        }
        return j3.m_2.a;
    }

    @Override
    public final Object a() {
        return ((v3.a_2) this.target).a();
    }
}
