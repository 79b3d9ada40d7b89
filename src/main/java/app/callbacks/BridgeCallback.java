package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import android.webkit.WebView;

/**
 * Lambda group handed to KiwiNativeBridge. Index 2 (as Function1) runs a script in the WebView
 * held by the captured ref, which is how the bridge answers the page. Indexes 3 and 4 (as
 * Function0) run the captured action: loading the server URL again, opening the settings dialog.
 */
public final class BridgeCallback implements Function0, Function1 {
    public final int index;
    public final Object target;

    public BridgeCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object script) {
        // The ref is filled once the WebView is set up; before that the script is dropped.
        WebView webView = (WebView) ((Ref.ObjectRef) this.target).element;
        if (webView != null) {
            webView.evaluateJavascript((String) script, null);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke() {
        return ((Function0) this.target).invoke();
    }
}
