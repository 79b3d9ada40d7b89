/*
 * Glance content in two forms, chosen by kind. Kind 0 fills a Column with the label "Strichliste"
 * in 12sp text above the count in bold 26sp text. Any other kind fills a Row with a weighted
 * column holding a nested kind-0 instance, followed by a padded, coloured box showing "+1".
 * Clicking that box runs the PlusOneAction callback. The constructor takes count before kind, in
 * the opposite order from the fields.
 */
package app.tally;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.glance.BackgroundKt;
import androidx.glance.GlanceModifier;
import androidx.glance.action.Action;
import androidx.glance.action.ActionKt;
import androidx.glance.action.ActionParameters;
import androidx.glance.action.ActionParametersKt;
import androidx.glance.appwidget.action.RunCallbackActionKt;
import androidx.glance.layout.Alignment;
import androidx.glance.layout.BoxKt;
import androidx.glance.layout.ColumnScope;
import androidx.glance.layout.RowScope;
import androidx.glance.text.FontWeight;
import androidx.glance.text.TextKt;
import androidx.glance.unit.ColorProvider;

import graphics.canvas.r_2;

import java.util.Arrays;


public final class ListItemContent implements Function3 {
    /**
     * 0 selects the column body, and any other value selects the row body.
     */
    public final int kind;
    public final int count;

    public ListItemContent(int count, int kind) {
        this.kind = kind;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.kind) {
            case 0:
                {
                    ColumnScope Column = (ColumnScope) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(Column, "$this$Column");
                    long labelColorValue = ColorKt.Color(4288782762L);
                    ColorProvider labelColor = GlanceInterop.colorProvider(labelColorValue);
                    long labelSize = TextUnitKt.getSp(12);
                    TextKt.Text("Strichliste", null, GlanceInterop.textStyle(labelColor, labelSize, null), 0, composer, 6, 10);
                    // The count is shown in decimal, so 5 becomes "5" and -3 becomes "-3".
                    String countText = String.valueOf(this.count);
                    long countColorValue = r_2.c;
                    ColorProvider countColor = GlanceInterop.colorProvider(countColorValue);
                    long countSize = TextUnitKt.getSp(26);
                    FontWeight fontWeight = GlanceInterop.boldFontWeight();
                    TextKt.Text(countText, null, GlanceInterop.textStyle(countColor, countSize, fontWeight), 0, composer, 0, 10);
                    return Unit.INSTANCE;
                }
            default:
                {
                    RowScope Row = (RowScope) obj;
                    Composer composer = (Composer) obj2;
                    ((Number) obj3).intValue();
                    Intrinsics.checkNotNullParameter(Row, "$this$Row");
                    // The default weight gives the counter column the space left over in the row,
                    // which pushes the "+1" box to the row's end.
                    GlanceModifier counterModifier = Row.defaultWeight(GlanceModifier.Companion);
                    int count = this.count;
                    // The column's content is this class again with kind 0 and the same count,
                    // which draws the label and the number.
                    GlanceInterop.Column(counterModifier, ComposableLambdaKt.rememberComposableLambda(1257087442, true, new ListItemContent(count, 0), composer, 54), composer, 3072);
                    long backgroundValue = ColorKt.Color(4283895288L);
                    ColorProvider backgroundColor = GlanceInterop.colorProvider(backgroundValue);
                    GlanceModifier background = BackgroundKt.background(GlanceModifier.Companion, backgroundColor);
                    // The horizontal value goes in the first and third padding positions and the
                    // vertical value in the second and fourth.
                    float horizontal = 16;
                    float vertical = 8;
                    GlanceModifier padded = GlanceInterop.padding(background, horizontal, vertical, horizontal, vertical);
                    // The parameter list is built from an empty array, so the callback receives no
                    // parameters.
                    ActionParameters clickAction = ActionParametersKt.actionParametersOf(Arrays.copyOf(new ActionParameters.Pair[0], 0));
                    Action clickable = RunCallbackActionKt.actionRunCallback(PlusOneAction.class, clickAction);
                    // The box centres the shared "+1" lambda, and the click action set on the
                    // modifier covers the whole padded box.
                    BoxKt.Box(ActionKt.clickable(padded, clickable), Alignment.Companion.getCenter(), (Function2) TallyStyles.plusOneLambda, composer, 384, 0);
                    return Unit.INSTANCE;
                }
        }
    }
}
