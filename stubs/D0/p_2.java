// Stand-in for the shrunk okhttp3.Request.Builder: m is url, j addHeader, l method, e build.
package D0;

import okhttp3.Request;
import okhttp3.RequestBody;

public final class p_2 extends Request.Builder {
    public void m(String url) {
        url(url);
    }

    public void j(String name, String value) {
        addHeader(name, value);
    }

    public void l(String method, RequestBody body) {
        method(method, body);
    }

    public Request e() {
        return build();
    }
}
