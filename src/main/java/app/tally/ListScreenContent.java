/*
 * Builds the top-level widget content in two forms, chosen by kind. Any non-zero kind draws a
 * full-size box with a dark background and padding, and centres a nested kind-0 instance inside
 * it. Kind 0 draws a full-size row whose content is ListItemContent of kind 1, which holds the
 * counter column and the "+1" box. The count is passed down unchanged at every level.
 */
package app.tally;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.glance.BackgroundKt;
import androidx.glance.GlanceModifier;
import androidx.glance.layout.Alignment;
import androidx.glance.layout.BoxKt;
import androidx.glance.layout.SizeModifiersKt;
import androidx.glance.unit.ColorProvider;


public final class ListScreenContent implements Function2 {
    public final int kind;
    public final int count;

    public ListScreenContent(int count, int kind) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // A value of 2 in the low two bits means no input changed, so the row can be
                    // skipped if the composer allows it.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The row content is rebuilt from the current count, because
                        // rememberComposableLambda refreshes the lambda it holds under this key.
                        GlanceInterop.Row(SizeModifiersKt.fillMaxSize(GlanceModifier.Companion), 1, 1, ComposableLambdaKt.rememberComposableLambda(-1129862180, true, new ListItemContent(this.count, 1), composer, 54), composer,
                                3072);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    // This uses the same skip rule as the kind-0 branch.
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        GlanceModifier modifier = SizeModifiersKt.fillMaxSize(GlanceModifier.Companion);
                        long backgroundValue = ColorKt.Color(4279769115L);
                        ColorProvider backgroundColor = GlanceInterop.colorProvider(backgroundValue);
                        GlanceModifier withBackground = BackgroundKt.background(modifier, backgroundColor);
                        // One padding of 12 for all four sides.
                        float padding = 12;
                        // The centred child is this class with kind 0, which in turn lays out the
                        // row.
                        BoxKt.Box(GlanceInterop.padding(withBackground, padding, padding, padding, padding), Alignment.Companion.getCenter(), (Function2) ComposableLambdaKt.rememberComposableLambda(-782495368, true, new ListScreenContent(this.count, 0), composer, 54),
                                composer, 384, 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
