/*
 * Draws a text button only while the text state holds a non-empty string. Its click handler is a
 * NavigationAction built from the action state and kept in the composition, so recompositions
 * reuse the same handler. When the composer reports that nothing changed, the whole body is
 * skipped.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ConditionalContent implements Function2 {
    public final MutableState text;
    public final MutableState action;

    public ConditionalContent(MutableState text, MutableState action) {
        this.text = text;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A value of 2 in the low two bits of the changed flags means no input changed, so the
        // group can be skipped if the composer allows it.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (((String) this.text.getValue()).length() > 0) {
            // An empty text emits nothing at all, so the button is absent rather than disabled.
            composer.startReplaceGroup(-2039459724);
            Object remembered = composer.rememberedValue();
            // The handler is built only while the slot is empty, so later compositions keep the
            // first handler.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = new NavigationAction(this.action, 5);
                composer.updateRememberedValue(remembered);
            }
            Function0 onClick = (Function0) remembered;
            composer.endReplaceGroup();
            ComposableLambda content = ComposableLambdas.CANCEL_BUTTON_LAMBDA;
            ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, (Function3) content, composer, 805306374, 510);
        }
        return Unit.INSTANCE;
    }
}
