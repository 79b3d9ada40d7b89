package app.settings;

import L.b0_2;

import android.webkit.WebView;

import de.mivazo.kiwispaceone.ui.MainActivity;

import java.util.Map;

/**
 * index fixes both the type of arg and the type target must have. 0 stores a WebView into a
 * MainActivity, 1 writes a String into a b0_2, 2 prints an element of a k3.a_2, and any other
 * index prints a Map.Entry of a k3.e_2. A mismatched pair fails with ClassCastException.
 */
public final class UnaryLambda implements v3.c_2 {
    public final int index;
    public final Object target;

    public UnaryLambda(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object d(Object arg) {
        int index = this.index;
        Object target = this.target;
        switch (index) {
            case 0:
                WebView webView = (WebView) arg;
                w3.j_2.e(webView, "it");
                ((MainActivity) target).webView = webView;
                return j3.m_2.a;
            case 1:
                String text = (String) arg;
                w3.j_2.e(text, "it");
                ((b0_2) target).setValue(text);
                return j3.m_2.a;
            case 2:
                // A collection that contains itself prints a marker instead of calling its own
                // toString again, which would recurse without end.
                return arg == ((k3.a_2) target) ? "(this Collection)" : String.valueOf(arg);
            default:
                Map.Entry entry = (Map.Entry) arg;
                w3.j_2.e(entry, "it");
                k3.e_2 map = (k3.e_2) target;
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
