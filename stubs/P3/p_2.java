// Stand-in for the shrunk okhttp3.OkHttpClient.Builder: holds the fields the sources write; P3.q_2 builds the real client from them.
package P3;

public final class p_2 {
    /** callTimeout, connectTimeout, readTimeout in ms (OkHttp's defaults); f is retryOnConnectionFailure. */
    public int v = 0;
    public int w = 10_000;
    public int x = 10_000;
    public boolean f = true;
}
