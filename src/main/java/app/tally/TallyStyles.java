package app.tally;

public abstract class TallyStyles {
    public static final T.a_2 plusOneLambda;

    static {
        PlusOneContent content = PlusOneContent.instance;
        // Built once in the static initializer and shared by every row that shows the "+1" box.
        plusOneLambda = new T.a_2(-1143858246, false, content);
    }
}
