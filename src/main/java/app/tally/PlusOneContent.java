/*
 * A single shared composable that draws the text "+1" in bold 20sp text with a fixed colour.
 * TallyStyles wraps it, and ListItemContent uses it as the label of its click box.
 */
package app.tally;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.glance.text.FontWeight;
import androidx.glance.text.TextKt;
import androidx.glance.unit.ColorProvider;

import graphics.canvas.r_2;

public final class PlusOneContent implements Function2 {
    /**
     * It holds no state, so one instance serves every use.
     */
    public static final PlusOneContent instance = new PlusOneContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // When no input changed and the composer allows skipping, the text is not emitted again.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            long color = r_2.c;
            ColorProvider colorProvider = GlanceInterop.colorProvider(color);
            long fontSize = TextUnitKt.getSp(20);
            FontWeight fontWeight = GlanceInterop.boldFontWeight();
            TextKt.Text("+1", null, GlanceInterop.textStyle(colorProvider, fontSize, fontWeight), 0, composer, 6, 10);
        }
        return Unit.INSTANCE;
    }
}
