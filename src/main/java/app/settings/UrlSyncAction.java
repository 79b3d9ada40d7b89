/*
 * One callback class with two behaviours, chosen by mode. Mode 0 keeps a WebView in step with a
 * requested URL. Any other mode records a reported URL and then raises a flag through
 * MainScreenKt.setFlag.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import androidx.compose.runtime.MutableState;

import android.webkit.WebView;

import app.screen.MainScreenKt;


public final class UrlSyncAction implements Function1 {
    public final int mode;
    public final MutableState valueState;
    public final MutableState sourceState;

    public UrlSyncAction(MutableState valueState, MutableState sourceState, int mode) {
        this.mode = mode;
        this.valueState = valueState;
        this.sourceState = sourceState;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (mode) {
            case 0: {
                WebView wv = (WebView) obj;
                // Intrinsics.areEqual treats two nulls as equal, and a load happens only when the
                // values differ. For example, value "a" and source "b" copies "b" and loads it
                // once; later calls while the source is still "b" do nothing.
                if (!Intrinsics.areEqual((String) valueState.getValue(), (String) sourceState.getValue())) {
                    valueState.setValue((String) sourceState.getValue());
                    wv.loadUrl((String) sourceState.getValue());
                }
                return Unit.INSTANCE;
            }
            default: {
                String u = (String) obj;
                // A null or blank URL leaves valueState untouched, but setFlag below runs either
                // way.
                if (u != null && !StringsKt.isBlank(u)) {
                    valueState.setValue(u);
                }
                MainScreenKt.setFlag(sourceState, true);
                return Unit.INSTANCE;
            }
        }
    }
}
