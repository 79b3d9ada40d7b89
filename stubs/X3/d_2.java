// Stand-in for the shrunk static holder X3.d_2: M is kotlin.LazyKt.lazy.
package X3;

import j3.k_2;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class d_2 {
    private d_2() {}

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static k_2 M(Function0 initializer) {
        return new k_2(LazyKt.lazy(initializer));
    }
}
