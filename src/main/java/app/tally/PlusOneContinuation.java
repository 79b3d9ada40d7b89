/*
 * A continuation for WidgetUpdater.provideGlance. When resumed, it stores the result, marks itself
 * as resuming, and calls provideGlance again with itself.
 */
package app.tally;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class PlusOneContinuation extends ContinuationImpl {
    public Object result;
    public final WidgetUpdater owner;
    public int label;

    public PlusOneContinuation(WidgetUpdater widgetUpdater, ContinuationImpl continuation) {
        super(continuation);
        this.owner = widgetUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells provideGlance that this call resumes this
        // continuation rather than starting a new one.
        this.label |= 0x80000000;
        this.owner.provideGlance(null, null, this);
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
