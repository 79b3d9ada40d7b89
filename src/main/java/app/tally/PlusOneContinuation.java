package app.tally;

public final class PlusOneContinuation extends p3.c_2 {
    public Object result;
    public final WidgetUpdater owner;
    public int label;

    public PlusOneContinuation(WidgetUpdater widgetUpdater, p3.c_2 continuation) {
        super(continuation);
        this.owner = widgetUpdater;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, leaving the other bits as they were, then re-enters
        // provideGlance with this object.
        this.label |= 0x80000000;
        this.owner.provideGlance(null, null, this);
        return o3.a_2.COROUTINE_SUSPENDED;
    }
}
