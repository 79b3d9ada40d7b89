// Stand-in for the shrunk okhttp3.Response: j is the code, b() isSuccessful; close() closes the real response.
package P3;

import java.io.Closeable;

import okhttp3.Response;

public final class u_2 implements Closeable {
    public final int j;
    private final Response response;

    public u_2(Response response) {
        this.response = response;
        this.j = response.code();
    }

    public boolean b() {
        return response.isSuccessful();
    }

    @Override
    public void close() {
        response.close();
    }
}
