/*
 * Supplies the content of two buttons as three-argument Compose lambdas that take a RowScope:
 * index 0 passes the label "Speichern" to D0_2.b, and any other index passes "Abbrechen".
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import I.D0_2;

public final class ButtonLabelLambda implements Function3 {
    /**
     * These are the shared instances that ComposableLambdas wraps, so both buttons use these two
     * objects.
     */
    public static final ButtonLabelLambda SAVE_LABEL = new ButtonLabelLambda(0);
    public static final ButtonLabelLambda CANCEL_LABEL = new ButtonLabelLambda(1);
    public final int index;

    public ButtonLabelLambda(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changed) {
        if (this.index != 0) {
            RowScope textButtonScope = (RowScope) scope;
            Composer cancelComposer = (Composer) composerArg;
            int cancelFlags = ((Number) changed).intValue();
            Intrinsics.checkNotNullParameter(textButtonScope, "$this$TextButton");
            // The label is skipped only when the flags masked with 17 equal 16 and the composer is
            // skipping. For example, flags 16 while skipping jump to the group end, while flags 17
            // or 0 always draw.
            if ((cancelFlags & 17) != 16 || !cancelComposer.getSkipping()) {
                D0_2.b("Abbrechen", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, cancelComposer, 6);
            } else {
                cancelComposer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
        RowScope buttonScope = (RowScope) scope;
        Composer saveComposer = (Composer) composerArg;
        int saveFlags = ((Number) changed).intValue();
        Intrinsics.checkNotNullParameter(buttonScope, "$this$Button");
        // Same skip rule as the cancel branch, applied to the save label.
        if ((saveFlags & 17) != 16 || !saveComposer.getSkipping()) {
            D0_2.b("Speichern", null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, saveComposer, 6);
        } else {
            saveComposer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
