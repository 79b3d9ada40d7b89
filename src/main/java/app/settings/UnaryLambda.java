package app.settings;

import kotlin.Unit;
import kotlin.collections.AbstractCollection;
import kotlin.collections.AbstractMap;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.MutableState;

import android.webkit.WebView;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.Map;

/**
 * index fixes both the type of arg and the type target must have. 0 stores a WebView into a
 * MainActivity, 1 writes a String into a MutableState, 2 prints an element of an AbstractCollection, and any other
 * index prints a Map.Entry of an AbstractMap. A mismatched pair fails with ClassCastException.
 */
public final class UnaryLambda implements Function1 {
    public final int index;
    public final Object target;

    public UnaryLambda(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0:
                WebView webView = (WebView) arg;
                Intrinsics.checkNotNullParameter(webView, "it");
                ((MainActivity) target).webView = webView;
                return Unit.INSTANCE;
            case 1:
                String text = (String) arg;
                Intrinsics.checkNotNullParameter(text, "it");
                ((MutableState) target).setValue(text);
                return Unit.INSTANCE;
            case 2:
                // A collection that contains itself prints a marker instead of calling its own
                // toString again, which would recurse without end.
                return arg == ((AbstractCollection) target) ? "(this Collection)" : String.valueOf(arg);
            default:
                Map.Entry entry = (Map.Entry) arg;
                Intrinsics.checkNotNullParameter(entry, "it");
                AbstractMap map = (AbstractMap) target;
                StringBuilder sb = new StringBuilder();
                Object key = entry.getKey();
                // Key and value are each checked against the map, so an entry whose key and value
                // are both the map prints "(this Map)=(this Map)".
                sb.append(key == map ? "(this Map)" : String.valueOf(key));
                sb.append('=');
                Object value = entry.getValue();
                sb.append(value == map ? "(this Map)" : String.valueOf(value));
                return sb.toString();
        }
    }
}
