// Stands for kotlin.coroutines.jvm.internal.ContinuationImpl.
package p3;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

@SuppressWarnings("unchecked")
public abstract class c_2 extends ContinuationImpl {
    public c_2(Continuation<?> completion) { super((Continuation<Object>) completion); }
}
