/*
 * Builds the shared composable lambda around PlusOneContent once, when the class loads, so every
 * "+1" box reuses the same instance.
 */
package app.tally;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class TallyStyles {
    public static final ComposableLambda plusOneLambda;

    static {
        PlusOneContent content = PlusOneContent.instance;
        // The false argument makes the lambda untracked, which suits content that has no inputs.
        plusOneLambda = ComposableLambdaKt.composableLambdaInstance(-1143858246, false, content);
    }
}
