// Stand-in for the shrunk kotlin.Lazy: hands on to the real Lazy it wraps.
package j3;

import kotlin.Lazy;

@SuppressWarnings("rawtypes")
public final class k_2 implements Lazy {
    private final Lazy lazy;

    public k_2(Lazy lazy) {
        this.lazy = lazy;
    }

    @Override
    public Object getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }
}
