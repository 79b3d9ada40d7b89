// Stand-in for the shrunk okhttp3.OkHttpClient: a real client; a(request) is newCall, its e() is execute.
package P3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class q_2 extends OkHttpClient {
    public q_2(p_2 b) {
        super(new OkHttpClient.Builder().callTimeout(b.v, TimeUnit.MILLISECONDS).connectTimeout(b.w, TimeUnit.MILLISECONDS)
                .readTimeout(b.x, TimeUnit.MILLISECONDS).retryOnConnectionFailure(b.f));
    }

    public q_2(OkHttpClient client) {
        super(client.newBuilder());
    }

    public final Call a(Request request) {
        return new Call(newCall(request));
    }

    public static final class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public u_2 e() throws IOException {
            return new u_2(call.execute());
        }
    }
}
